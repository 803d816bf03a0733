/*
 * Stand-in for the Play in-app billing helper (IabHelper). It talks to no store and answers
 * "unpaid": setup succeeds, the inventory lists only products marked owned, and a purchase flow
 * for a product not owned ends with response 1 ("User cancelled") and no Purchase.
 *
 * Every listener call is posted to the main looper, never made inside the call, because Settings
 * assigns its purchase listener only after startSetup returns.
 *
 * The static ...ForTest methods are the only way to change that. Nothing in the app calls them;
 * they exist for tests.
 */
package fenvedex.tools.babycountdownen.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    private static final Set<String> owned = new HashSet<>();
    private static final Set<String> allowedNext = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    // Request code of the purchase flow whose listener has not been called yet, or -1.
    private int pendingRequestCode = -1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Test only: the product counts as bought; a purchase flow for it answers 7. */
    public static void markOwnedForTest(String sku) {
        owned.add(sku);
    }

    /** Test only: the next purchase flow of this product succeeds and it becomes owned. */
    public static void allowNextPurchaseForTest(String sku) {
        allowedNext.add(sku);
    }

    /** Test only: forgets all owned and allowed products. */
    public static void resetForTest() {
        owned.clear();
        allowedNext.clear();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public void enableDebugLogging(boolean enable, String tag) {
    }

    public void queryInventoryAsync(boolean querySkuDetails, final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory(owned);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        final IabResult result;
        Purchase purchase = null;
        if (owned.contains(sku)) {
            result = new IabResult(7, "Item already owned");
        } else if (allowedNext.remove(sku)) {
            owned.add(sku);
            result = new IabResult(0, "Success");
            purchase = new Purchase(sku, 0);
        } else {
            result = new IabResult(1, "User cancelled");
        }
        final Purchase info = purchase;
        pendingRequestCode = requestCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                pendingRequestCode = -1;
                listener.onIabPurchaseFinished(result, info);
            }
        });
    }

    /** No store screen is ever opened, so only a still pending flow's own request code is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return pendingRequestCode != -1 && requestCode == pendingRequestCode;
    }

    /** Drops listener calls not yet delivered. */
    public void dispose() {
        handler.removeCallbacksAndMessages(null);
        pendingRequestCode = -1;
    }
}
