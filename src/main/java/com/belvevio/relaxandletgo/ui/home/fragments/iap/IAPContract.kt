/*
 * Defines the two sides of the purchase screen. The view receives formatted price strings and info
 * text and can open sign-up. The presenter gets an Activity for each purchase or restore action,
 * which it passes on to the billing calls.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap

import android.app.Activity

import com.belvevio.relaxandletgo.base.mvp.BaseContract

/**
 * Interface for contract between View and Presenter
 */
interface IAPContract {
    interface View : BaseContract.FragmentView{
        fun setLifetimePrice(price: String)
        fun setMonthlyPrice(price: String)
        fun setYearlyPrice(price: String)
        fun setGeneralInfo(text: String)
        fun showSignUpScreen()
    }

    interface Presenter : BaseContract.MvpPresenter<View>{
        fun onClickMonthlySub(activity: Activity)
        fun onClickYearlySub(activity: Activity)
        fun onClickLifeTime(activity: Activity)
        fun onClickRestorePurchase(activity: Activity)
    }
}
