/*
 * Stand-in for the Play in-app billing helper's Purchase: a product id and its purchase state
 * (0 = purchased).
 */
package fenvedex.tools.babycountdownen.helpers;

public class Purchase {

    private final String sku;
    private final int purchaseState;

    Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {return sku;}

    public int getPurchaseState() {return purchaseState;}
}
