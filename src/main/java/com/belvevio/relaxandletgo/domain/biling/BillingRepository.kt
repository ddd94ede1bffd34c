/*
 * Wraps the Play Billing client in a process-wide singleton that connects to the store, loads
 * product details for one in-app product and two subscriptions, restores owned purchases, and
 * mirrors the pro entitlement into HYPSharedPreferences while broadcasting it over EventBus.
 * startDataSourceConnections builds the client and connects, and a successful setup triggers both
 * the product-detail queries and the purchase restore. The restore queries in-app purchases first
 * and then subscriptions into one shared set, which processPurchases turns into pro status and
 * acknowledgements. launchBillingFlow depends on mSkuDetailsMap having been filled by an earlier
 * detail query, and onPurchasesUpdated handles the flow's outcome by updating status and
 * re-querying.
 */
package com.belvevio.relaxandletgo.domain.biling

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatus
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatusForBaseActivity
import com.belvevio.relaxandletgo.model.AugmentedSkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The constructor is private, so callers obtain the instance through getInstance, and the same
 * object acts as both purchase-update listener and connection-state listener for the client it
 * builds.
 */
class BillingRepository private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {
    var actualPurchases: MutableMap<String, Purchase> = mutableMapOf()
    /**
     * Gets an entry each time processPurchases sees a purchased lifetime product, and
     * handleConsumablePurchasesAsync reads only its first entry.
     */
    val consumables = ArrayList<Purchase>()
    /**
     * Called from setAccountIsPro with whether the stored pro flag changed and the product id,
     * which is null when access is revoked.
     */
    var onPurchaseSuccessful: ((Boolean, String?) -> Unit)? = null
    /**
     * Can fire twice per setup, once for the in-app list and once for the subscription list, each
     * with only that query's results.
     */
    var onGotPurchasesDetails: ((MutableList<SkuDetails>) -> Unit)? = null
    internal var playStoreBillingClient: BillingClient? = null
    private var purchaseEvent: BillingPurchaseEvent? = null
    /**
     * Maps product id to details and is filled by querySkuDetailsAsync; launchBillingFlow looks
     * products up here.
     */
    private val mSkuDetailsMap = HashMap<String, SkuDetails>()


    companion object HYPSku {
        const val SUB_MONTHLY = "sub_monthly"
        const val SUB_YEARLY = "sub_yearly"
        const val SUB_LIFETIME = "sub_lifetime"

        val SUBS_SKUS = listOf(
            SUB_MONTHLY,
            SUB_YEARLY
        )


        // The lifetime product is queried with the in-app type, while the other two use the
        // subscription type.
        val INAPP_SKUS = listOf(SUB_LIFETIME)

        // region "singleton" related
        @Volatile
        private var instance: BillingRepository? = null
        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside synchronized ensures that concurrent first calls create only one
        // instance. Later calls ignore their application argument.
        fun getInstance(application: Application): BillingRepository {
            return instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }
        }
        // endregion "singleton" related
    }


    // region billing related functions
    fun startDataSourceConnections() {
        instantiateAndConnectToPlayBillingService()
    }

    /**
     * Does nothing if no client has been built, and any exception thrown while ending the
     * connection is discarded.
     */
    fun endDataSourceConnections() {
        try {
            playStoreBillingClient?.endConnection()
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Pending purchases are enabled and this object is registered as the listener, so completed
     * flows arrive in onPurchasesUpdated.
     */
    private fun instantiateAndConnectToPlayBillingService() {
        playStoreBillingClient =
            BillingClient.newBuilder(application.applicationContext)
                .enablePendingPurchases().setListener(this).build()
        connectToPlayBillingService()

    }

    /**
     * Returns true only when a client exists and is not ready. With a null client, isReady is
     * null, and null == false evaluates to false, so no connection is attempted.
     */
    private fun connectToPlayBillingService(): Boolean {
        Timber.d("connectToPlayBillingService")
        if (playStoreBillingClient?.isReady == false) {
            playStoreBillingClient?.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Only the OK case does any work; it starts both detail queries and a purchase restore with
     * no-op callbacks, while other codes are only logged and no retry is made here.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Timber.d("onBillingSetupFinished successfully")
                getInfoAboutPurchases()
                this.queryPurchasesAsync({}) {}
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Timber.d(billingResult.debugMessage)
            }
            else -> {
                Timber.d(billingResult.debugMessage)
            }
        }
    }

    /**
     * The two queries run independently, so their callbacks may arrive in either order.
     */
    fun getInfoAboutPurchases() {
        querySkuDetailsAsync(
            BillingClient.SkuType.INAPP,
            INAPP_SKUS
        )
        querySkuDetailsAsync(
            BillingClient.SkuType.SUBS,
            SUBS_SKUS
        )
    }

    /**
     * Reconnects straight away through the same readiness check, with no delay between attempts.
     */
    override fun onBillingServiceDisconnected() {
        Timber.d("onBillingServiceDisconnected")
        connectToPlayBillingService()

    }

    // region get current user purchases after app is loaded or reloaded
    fun queryPurchasesAsync(onSuccess: (() -> Unit)?, onFail: ((String) -> Unit)?) {
        // The in-app query runs first, and its listener then starts the subscription query. Both
        // add to one HashSet, so processPurchases runs once with the combined results.
        actualPurchases.clear()

        val inapp = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP)
        val subs = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS)
        //this is a duplicate check to make sure we don't return duplicate results.
        val purchasesResult = HashSet<Purchase>()

        // processPurchases runs even when this query fails, so a failed subscription query still
        // evaluates whatever the in-app query returned, and an empty set revokes pro.
        val purchaseResponseListenerSubs = PurchasesResponseListener { billingResult, purchases1 ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchasesResult.addAll(purchases1)
            }
            processPurchases(purchasesResult, {
                onSuccess?.invoke()
            }, {
                onFail?.invoke(it)

            })
        }

        // in-app purchases are queried first, subscriptions follow in this listener
        val purchaseResponseListenerInapp = PurchasesResponseListener { billingResult, purchases1 ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchasesResult.addAll(purchases1)
            }
            // If subscriptions are reported unsupported, the subscription query never starts and
            // processPurchases is never reached, so neither callback fires and the stored status
            // stays as it was.
            GlobalScope.launch(Dispatchers.Main) {
                if (isSubscriptionSupported()) {
                    playStoreBillingClient?.queryPurchasesAsync(
                        subs.build(), purchaseResponseListenerSubs
                    )
                }
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            playStoreBillingClient?.queryPurchasesAsync(
                inapp.build(), purchaseResponseListenerInapp
            )
        }


    }


    /**
     * Any purchased item counts as success. onSuccess runs first, and then setAccountIsPro is
     * called once for each purchased item, so the stored product id ends up as the last one
     * iterated. Example: one purchased monthly subscription plus one pending purchase gives
     * onSuccess and setAccountIsPro(true, "sub_monthly", time), called once.
     */
    private fun processPurchases(
        purchasesResult: MutableSet<Purchase>,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        Timber.d("processPurchases size " + purchasesResult.size)
        if (purchasesResult.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            onSuccess.invoke()
            purchasesResult.filter {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            }.forEach {
                setAccountIsPro(
                    true,
                    it.skus[0],
                    it.purchaseTime
                )
            }

        } else {
            // An empty set or one holding only pending purchases takes this branch and clears pro
            // access.
            onFail.invoke(application.applicationContext.getString(R.string.sorry_somethings_went_wrong_with_your_purchases))
            setAccountIsPro(false, null, null)
        }
        val validPurchases = mutableListOf<Purchase>()
        val newBatch = mutableListOf<Purchase>()
        Timber.d("processPurchases newBatch content $purchasesResult")
        for (purchase in purchasesResult) {
            Timber.d(" purchasesResult.forEach purchaseState ${purchase.purchaseState}")
            Timber.d(" purchasesResult.forEach sku ${purchase.orderId}")
            // Every purchase is passed on, and acknowledgeNonConsumablePurchasesAsync does its own
            // filtering for purchased, unacknowledged items.
            newBatch.add(purchase)
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Only the first product id of each purchase is examined.
                if (purchase.skus[0] == SUB_MONTHLY || purchase.skus[0] == SUB_YEARLY) {
                    validPurchases.add(purchase)
                } else if (purchase.skus[0] == SUB_LIFETIME) {
                    consumables.add(purchase)
                }
            }
        }
        acknowledgeNonConsumablePurchasesAsync(newBatch)

    }


    /**
     * A null client leaves errorCode null, which falls to the else branch and returns false. A
     * disconnected service triggers a reconnect but still reports false for this call.
     */
    internal fun isSubscriptionSupported(): Boolean {
        var errorCode: Int? = null
        var debugMessage: String? = null
        val billingResult =
            playStoreBillingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        errorCode = billingResult?.responseCode
        debugMessage = billingResult?.debugMessage
        //trigger connection if not already connected.
        return when (errorCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
                return false
            }
            BillingClient.BillingResponseCode.OK -> {
                return true
            }
            else -> {
                Timber.d("isSubscriptionSupported() error: $debugMessage")
                return false
            }
        }
    }



    /**
     * Results are ignored unless the response is OK and the list is non-null. Each product is
     * cached in mSkuDetailsMap and copied into an AugmentedSkuDetails, which is saved only when
     * App.dbHelper is non-null.
     */
    private fun querySkuDetailsAsync(@BillingClient.SkuType skuType: String, skuList: List<String>) {
        val params =
            SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType)
                .build()
        playStoreBillingClient?.querySkuDetailsAsync(
            params
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                onGotPurchasesDetails?.invoke(skuDetailsList)

                for (skuDetails in skuDetailsList) {
                    val skuDetailsRealm = AugmentedSkuDetails()
                    mSkuDetailsMap[skuDetails.sku] = skuDetails
                    Timber.d("skuDetails.originalJson " + skuDetails.originalJson)
                    skuDetailsRealm.sku = skuDetails.sku
                    skuDetailsRealm.title = skuDetails.title
                    skuDetailsRealm.description = skuDetails.description
                    skuDetailsRealm.price = skuDetails.price
                    skuDetailsRealm.type = skuDetails.type
                    skuDetailsRealm.originalJson = skuDetails.originalJson

                    App.dbHelper?.saveObjectToDB(skuDetailsRealm)

                }

            }
        }
    }


    /**
     * Consumes only the first stored lifetime purchase. An empty list calls neither callback, and
     * a successful consume revokes pro access.
     */
    fun handleConsumablePurchasesAsync(onSuccess: () -> Unit, onFail: (String) -> Unit) {
        if (consumables.isNotEmpty()) {
            Timber.d("handleConsumablePurchasesAsync called " + consumables[0].orderId)
            val params =
                ConsumeParams.newBuilder().setPurchaseToken(consumables[0].purchaseToken).build()
            playStoreBillingClient?.consumeAsync(params) { billingResult, purchaseToken ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        setAccountIsPro(false, null, null)
                        onSuccess.invoke()
                    }
                    else -> {
                        onFail.invoke(billingResult.debugMessage)
                        Timber.d("billingResult.debugMessage " + billingResult.debugMessage)
                    }
                }
            }
        }
    }


    /**
     * The product is looked up by the sku argument, and augmentedSkuDetails is only logged. An
     * empty map does nothing, but when the map has entries the sku must be among them, otherwise
     * the non-null assertion throws.
     */
    fun launchBillingFlow(
        activity: Activity,
        augmentedSkuDetails: AugmentedSkuDetails?,
        sku: String
    ) {
        Timber.d("launchBillingFlow sku " + augmentedSkuDetails?.sku)
        if (mSkuDetailsMap.size > 0) {
            val flowParams =
                BillingFlowParams.newBuilder().setSkuDetails(mSkuDetailsMap[sku]!!).build()
            playStoreBillingClient?.launchBillingFlow(activity, flowParams)
        }
    }

    // region purchases updated
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Timber.d("onPurchasesUpdated " + billingResult.responseCode)

        // A purchased item in an OK result grants pro and notifies onPurchaseCompleted right away.
        // In every OK case a full re-query follows, which also acknowledges the purchase. Pending
        // purchases get only the re-query, and codes such as a user cancellation are only logged.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
                Timber.d("BillingClient.SERVICE_DISCONNECTED.OK")
            }
            BillingClient.BillingResponseCode.OK -> {
                Timber.d("BillingResponseCode.OK.OK")
                val purchased = purchases?.firstOrNull {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                }
                if (purchased != null) {
                    setAccountIsPro(
                        true,
                        purchased.skus[0],
                        purchased.purchaseTime
                    )
                    onPurchaseCompleted?.invoke()
                }
                queryPurchasesAsync({}) {}

            }
            // An already-owned product is handled by restoring purchases from the store rather
            // than by granting access here.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.d("BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED")
                this.queryPurchasesAsync({}) {}
            }
            else -> {
                Timber.d(billingResult.debugMessage)
            }
        }
    }
    // endregion purchases updated

    //region supporting acknowledge related
    private fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: MutableList<Purchase>) {
        // Each successful acknowledgement calls setAccountIsPro(true, …) again for that purchase,
        // so status, product id and events are written once more.
        nonConsumables.filter {
            !it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }.forEach {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken)
                .build()
            playStoreBillingClient?.acknowledgePurchase(params) { billingResult ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        Timber.d("acknowledgeNonConsumablePurchasesAsync response OK")
                        setAccountIsPro(true, it.skus[0], it.purchaseTime)
                    }
                    else -> Timber.d("acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}")
                }
            }
        }
    }


    private fun setAccountIsPro(isPro: Boolean, sku: String?, purchaseTime: Long?) {

        Log.d(TAG, "setAccountIsPro isPro $isPro")

        Timber.d("setAccountIsPro isPro %s", isPro)
        Timber.d(
            "setAccountIsPro HYPSharedPreferences.getIsProUser(application.applicationContext) ${
                HYPSharedPreferences.getIsProUser(application.applicationContext)
            }"
        )
        Timber.d("setAccountIsPro sku $sku")
        // Compared with the stored flag before anything is written, so isChanged reflects the
        // value from before this call.
        val isChanged =
            isPro != HYPSharedPreferences.getIsProUser(application.applicationContext);


        // The product id and time are written on every call, even when the flag is unchanged. On a
        // revoke both are written as null.
        HYPSharedPreferences.setCurrentSku(application.applicationContext, sku)
        HYPSharedPreferences.setCurrentSkuTime(application.applicationContext, purchaseTime)

        // This flag is only ever set to true here and is never cleared by this class.
        if (isPro){
            HYPSharedPreferences.setIsUserEarlierHasProAccount(application.applicationContext, true)
        }
        if (isChanged) {
            Log.e("DEVTAG", "biiling " + "setAccountIsPro:${isPro} ")
            HYPSharedPreferences.setIsProUser(application.applicationContext, isPro);


            if (!isPro) {
                // Clears the product id a second time after a revoke, matching the null written
                // above.
                HYPSharedPreferences.setCurrentSku(application.applicationContext, null);
            }
        }

        // The callback and both events fire on every call, including unchanged ones. Example: with
        // true already stored, a call of (true, "sub_yearly", t) produces isChanged false, updates
        // the id and time, invokes the callback with (false, "sub_yearly"), and posts both events
        // with true.
        onPurchaseSuccessful?.invoke(isChanged, sku)
            EventBus.getDefault().post(CheckIsProStatusForBaseActivity(isPro))
            EventBus.getDefault().post(CheckIsProStatus(isPro))
    }
    // endregion supporting acknowledge related

    var onPurchaseCompleted: (() -> Unit)? = null


    private val TAG = "BillingRepository"
}
