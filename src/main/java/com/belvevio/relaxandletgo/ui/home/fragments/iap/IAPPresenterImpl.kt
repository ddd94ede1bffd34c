/*
 * Drives the purchase screen by wiring callbacks into BillingRepository and turning its product
 * details into price text. viewIsReady must run first, because it sets the success and details
 * callbacks and then requests purchase info. The purchase buttons launch the billing flow for a
 * fixed product id, with details looked up in the app database. Restore queries existing purchases
 * and shows progress until either callback answers. The three price fields are shared between the
 * details callback and the info text.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap

import android.app.Activity
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl
import com.belvevio.relaxandletgo.utils.CurrencyUtils
import com.belvevio.relaxandletgo.utils.branchEvent

import timber.log.Timber

/**
 * Presenter for in-app purchase screen
 */
class IAPPresenterImpl(
        val context: Context,
        val billingRepository: BillingRepository,
        val activeCampaignPresenterImpl: ActiveCampaignPresenterImpl) : BaseMvpPresenter<IAPContract.View>(context),
        IAPContract.Presenter {

    /**
     * Each holds a currency symbol followed by an amount. Each stays empty until the details
     * callback sees its product id, so the info text can contain blanks.
     */
    var monthlyPrice = ""
    var yearlyPrice = ""
    var lifetimePrice = ""

    /**
     * The function is passed straight to the repository and replaces any earlier callback; null is
     * stored as is.
     */
    fun setOnPurchaseCompleted(f: (() -> Unit)?) {
        billingRepository.onPurchaseCompleted = f
    }

    override fun viewIsReady() {
        // After a purchase the screen closes 1.5 seconds later, and sign-up opens only when the
        // stored active-user flag is false. The campaign status update and analytics run at once,
        // not after the delay.
        billingRepository.onPurchaseSuccessful = { _, sku ->
            Timber.d("onPurchaseSuccessful ")

            postDelayed(1500L) {
                view?.closeFragment()
                if (!HYPSharedPreferences.getIsActiveUser(context)) {
                    view?.showSignUpScreen()
                }
            }

            activeCampaignPresenterImpl.updateCurrentUserStatus()
            Timber.d("sku " + sku)
            if (sku != null) {
                // The product id is used as the event name in both Firebase and Branch; a null id
                // skips logging.
                FirebaseAnalytics.getInstance(context).logEvent(sku, null)
                branchEvent(sku).logEvent(context)
            }
        }
        billingRepository.onGotPurchasesDetails = {
            Timber.d("onGotPurchasesDetails")
            it?.map { skuDetails ->
                Timber.d("skuDetails.sku " + skuDetails.sku)
                val currency = CurrencyUtils.getCurrencySymbol(skuDetails.priceCurrencyCode)
                when(skuDetails.sku) {
                    "sub_monthly" -> {
                        // priceAmountMicros is in millionths of the unit, so 4990000 gives 4.99. A
                        // whole amount such as 5000000 gives 5.0.
                        monthlyPrice = currency + (skuDetails.priceAmountMicros / 1000000.0)
                        view?.setMonthlyPrice("$monthlyPrice / mo")
                    }
                    "sub_yearly" -> {
                        yearlyPrice = currency + (skuDetails.priceAmountMicros / 1000000.0)
                        view?.setYearlyPrice("$yearlyPrice / yr")
                    }
                    "sub_lifetime" -> {
                        lifetimePrice = currency + (skuDetails.priceAmountMicros / 1000000.0)
                        view?.setLifetimePrice(lifetimePrice)
                    }
                    else -> {}
                }
            }

            view?.setGeneralInfo("\u2022 After your 7-day free trial ends, you will automatically be billed " +
                    "according to the subscription option you select; $monthlyPrice monthly, or $yearlyPrice yearly. " +
                    "Lifetime is billed $lifetimePrice immediately one time.")

        }
        // This runs after both callbacks are assigned, so anything delivered through them finds
        // them in place.
        billingRepository.getInfoAboutPurchases()
    }

    override fun onClickMonthlySub(activity: Activity) {
        // dbHelper is nullable, so the details argument is null when it is unset. The id is passed
        // separately as well.
        billingRepository.launchBillingFlow(activity,
                App.dbHelper?.getAugmentedSkuDetailsById("sub_monthly"), "sub_monthly")
    }

    override fun onClickYearlySub(activity: Activity) {
        billingRepository.launchBillingFlow(activity,
                App.dbHelper?.getAugmentedSkuDetailsById("sub_yearly"), "sub_yearly")
    }

    override fun onClickLifeTime(activity: Activity) {
        billingRepository.launchBillingFlow(activity,
                App.dbHelper?.getAugmentedSkuDetailsById("sub_lifetime"), "sub_lifetime")
    }

    override fun onClickRestorePurchase(activity: Activity) {
        // The progress shown here is hidden in both the success callback and the error callback.
        // Each callback also shows a dialog with an empty dismiss action.
        view?.showProgress()
        billingRepository.queryPurchasesAsync({
            view?.showInfo(getString(R.string.success),
                    getString(R.string.your_purchase_was_restored)) {}
            view?.hideProgress()
            Timber.d("queryPurchasesAsync onSuccess")

        }, {
            Timber.d("queryPurchasesAsync showError")
            view?.showError(it) {}
            view?.hideProgress()
        })
    }

}
