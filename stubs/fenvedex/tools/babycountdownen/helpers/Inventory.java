/*
 * Stand-in for the Play in-app billing helper's Inventory: the purchases owned when it was
 * queried, by product id.
 */
package fenvedex.tools.babycountdownen.helpers;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory(Iterable<String> ownedSkus) {
        for (String sku : ownedSkus) {
            purchases.put(sku, new Purchase(sku, 0));
        }
    }

    public boolean hasPurchase(String sku) {return purchases.containsKey(sku);}

    public Purchase getPurchase(String sku) {return purchases.get(sku);}
}
