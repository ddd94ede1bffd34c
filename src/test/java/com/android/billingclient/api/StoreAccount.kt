package com.android.billingclient.api

/** The test's side of the billing stand-in: what the store account owns, and whether the next purchase is paid. */
object StoreAccount {
    fun payNextPurchase() { BillingClient.nextFlowPays = true }

    /** A purchase made earlier (e.g. on another device), not acknowledged yet. */
    fun owns(sku: String): Purchase = BillingClient.buy(sku)

    fun purchases(): List<Purchase> = synchronized(BillingClient.ownedPurchases) { ArrayList(BillingClient.ownedPurchases) }

    fun clear() {
        synchronized(BillingClient.ownedPurchases) { BillingClient.ownedPurchases.clear() }
        BillingClient.nextFlowPays = false
    }
}
