/*
 * Defines the MVP contract for linking more sign-in providers to the signed-in account; the host
 * fragment supplies the DI component.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account

import com.google.firebase.auth.UserInfo
import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di.LinkAccountComponent

interface LinkAccountContract {

    interface FragmentOwner {
        fun getComponent(): LinkAccountComponent
    }

    interface View : BaseContract.FragmentView {

    }

    interface Presenter : BaseContract.MvpPresenter<View> {
        fun onLinkFacebookAction()
        fun onLinkGoogleAction()
        /**
         * The fragment reads each entry's providerId to hide the buttons for providers already
         * linked.
         */
        fun getAuthProviders() : List<UserInfo>
    }

}
