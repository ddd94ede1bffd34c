package com.android.billingclient.api

/** The deep-link test's side of the billing stand-in: a lifetime purchase owned, then none again. */
object BrowseStore {
    fun ownLifetime() { BillingClient.buy("sub_lifetime") }

    fun clear() = synchronized(BillingClient.ownedPurchases) { BillingClient.ownedPurchases.clear() }
}
