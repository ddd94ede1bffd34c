package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list

import com.belvevio.relaxandletgo.base.mvp.BaseContract

interface PreferencesContract {

    /**
     * The opening-music value means disabled and the background-music value means enabled, as
     * each switch is labelled.
     */
    interface View : BaseContract.FragmentView {
        fun setDisableOpeningMusic(isDisabled: Boolean)
        fun setBackgroundMusicEnabled(isEnabled: Boolean)
        fun showUserInfo(name: String?)
        fun hideUserInfo()
    }

    interface Presenter : BaseContract.MvpPresenter<View> {
        fun onDisableOpeningMusicChange(isDisabled: Boolean)
        fun onBackgroundMusicChange(isEnabled: Boolean)
        /**
         * Returns nothing, unlike isUserLogged. Callers needing the answer directly use
         * isUserLogged instead.
         */
        fun checkIfUserLogged()
        fun isUserLogged(): Boolean
    }
}
