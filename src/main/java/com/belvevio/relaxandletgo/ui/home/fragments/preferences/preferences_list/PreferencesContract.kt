package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list

import com.belvevio.relaxandletgo.base.mvp.BaseContract

interface PreferencesContract {

    /**
     * The boolean passed to the setDisable methods is named isEnabled. Callers must match the
     * presenter's meaning.
     */
    interface View : BaseContract.FragmentView {
        fun setDisableOpeningMusic(isEnabled: Boolean)
        fun setDisableBackgroundMusicChange(isEnabled: Boolean)
        fun showUserInfo(name: String?)
        fun hideUserInfo()
    }

    interface Presenter : BaseContract.MvpPresenter<View> {
        fun onDisableOpeningMusicChange(isEnabled: Boolean)
        fun onDisableBackgroundMusicChange(isEnabled: Boolean)
        /**
         * Returns nothing, unlike isUserLogged. Callers needing the answer directly use
         * isUserLogged instead.
         */
        fun checkIfUserLogged()
        fun isUserLogged(): Boolean
    }
}
