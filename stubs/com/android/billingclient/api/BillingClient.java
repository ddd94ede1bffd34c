// Stand-in for Play Billing (com.android.billingclient:billing, 5.x calls): a billing service that
// answers UNPAID. It connects, describes the products of its small catalogue (the store's price
// list), owns no purchases, and every purchase flow ends with USER_CANCELED. All answers come later,
// on the main looper. Only a test can make it paid, through the package-private hook at the end.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    /** The store's catalogue: id, type, title, description, price in micros of USD, billing period. */
    private static final String[][] CATALOGUE = {
            {"sub_lifetime", SkuType.INAPP, "Lifetime access", "Every session, paid once", "149990000", null},
            {"sub_monthly", SkuType.SUBS, "Monthly subscription", "Every session, billed each month", "9990000", "P1M"},
            {"sub_yearly", SkuType.SUBS, "Yearly subscription", "Every session, billed each year", "59990000", "P1Y"},
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean connecting;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored here, while the real builder keeps it to connect to the Play Store's
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private boolean pendingPurchasesEnabled;
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchasesEnabled) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No service is bound: unless endConnection comes first, setup reports OK on the next
     * main-looper turn. The real client can also report that billing is unavailable.
     */
    public void startConnection(final BillingClientStateListener listener) {
        if (ready) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        connecting = true;
        post(() -> {
            if (!connecting) return; // ended before it was up
            connecting = false;
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connecting = false;
        ready = false;
    }

    /**
     * Here any feature string counts as supported once the client is ready, while the real client
     * answers from what the installed Play Store supports.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ready ? result(BillingResponseCode.OK, "") : disconnected();
    }

    /**
     * Details come from the fixed CATALOGUE here, not from the products set up in the store.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        for (String[] product : CATALOGUE) {
            if (product[1].equals(params.skuType) && params.skus.contains(product[0])) {
                details.add(skuDetails(product));
            }
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<Purchase>()));
            return;
        }
        final List<Purchase> owned = new ArrayList<>();
        synchronized (ownedPurchases) {
            for (Purchase purchase : ownedPurchases) {
                if (params.productType.equals(typeOf(purchase.getSkus().get(0)))) owned.add(purchase);
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    /** Starts the purchase screen; how it ended goes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown and the activity is ignored. Unless a test set nextFlowPays,
        // the flow ends USER_CANCELED, while the real client opens Google Play's purchase dialog.
        if (!ready) return disconnected();
        final String sku = params.skuDetails.getSku();
        final boolean owned;
        final boolean pays;
        synchronized (ownedPurchases) {
            owned = ownedPurchaseOf(sku) != null;
            pays = !owned && nextFlowPays;
            if (pays) nextFlowPays = false;
        }
        post(() -> {
            if (owned) {
                purchasesListener.onPurchasesUpdated(
                        result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null);
            } else if (pays) {
                List<Purchase> bought = new ArrayList<>();
                bought.add(buy(sku));
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought);
            } else {
                purchasesListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "The purchase was not paid."), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        // Only the in-memory list is changed here, while the real client sends the acknowledgement
        // to Google Play.
        boolean found = false;
        synchronized (ownedPurchases) {
            for (int i = 0; i < ownedPurchases.size(); i++) {
                Purchase purchase = ownedPurchases.get(i);
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    ownedPurchases.set(i, withJson(purchase, "acknowledged", true));
                    found = true;
                }
            }
        }
        final BillingResult result = found ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token.");
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        if (!ready) {
            post(() -> listener.onConsumeResponse(disconnected(), params.purchaseToken));
            return;
        }
        // The purchase is removed from the in-memory list here, while the real client reports the
        // consumption to Google Play.
        boolean found = false;
        synchronized (ownedPurchases) {
            for (Iterator<Purchase> it = ownedPurchases.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                    found = true;
                }
            }
        }
        final BillingResult result = found ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token.");
        post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing service is not connected.");
    }

    private static String typeOf(String sku) {
        for (String[] product : CATALOGUE) {
            if (product[0].equals(sku)) return product[1];
        }
        return null;
    }

    private static SkuDetails skuDetails(String[] product) {
        try {
            long micros = Long.parseLong(product[4]);
            JSONObject json = new JSONObject()
                    .put("productId", product[0])
                    .put("type", product[1])
                    .put("title", product[2])
                    .put("description", product[3])
                    .put("price", String.format(Locale.US, "$%.2f", micros / 1_000_000.0))
                    .put("price_amount_micros", micros)
                    .put("price_currency_code", "USD");
            if (product[5] != null) {
                // Every subscription here advertises a fixed seven-day free trial, while in the
                // real library the trial comes from the product's setup in the store.
                json.put("subscriptionPeriod", product[5]).put("freeTrialPeriod", "P7D");
            }
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase withJson(Purchase purchase, String key, Object value) {
        try {
            return new Purchase(new JSONObject(purchase.getOriginalJson()).put(key, value).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase ownedPurchaseOf(String sku) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSkus().contains(sku)) return purchase;
        }
        return null;
    }

    // ---- Test-only hook. Package-private: nothing in the app or the stand-ins sets it; a test in
    // ---- package com.android.billingclient.api does. Guarded by ownedPurchases.

    /** The purchases the store's account owns. Empty: nothing was paid for. */
    static final List<Purchase> ownedPurchases = new ArrayList<>();

    /** When true, the next purchase flow ends OK with a new purchase, and it turns false again. */
    static volatile boolean nextFlowPays;

    /** Pays for sku as the store would: a new, unacknowledged purchase, owned from now on. */
    static Purchase buy(String sku) {
        if (typeOf(sku) == null) throw new IllegalArgumentException("Not in the catalogue: " + sku);
        Random random = new Random();
        try {
            Purchase purchase = new Purchase(new JSONObject()
                    .put("orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", random.nextInt(10000),
                            random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)))
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false)
                    .toString());
            synchronized (ownedPurchases) {
                ownedPurchases.add(purchase);
            }
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
