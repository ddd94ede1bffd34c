// Stand-in for Play Billing (com.android.billingclient:billing): hears when the connection is up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
