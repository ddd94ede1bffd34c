/*
 * Defines the MVP contract for the profile screens. It covers a plain view, a logged-in view that
 * also shows the Facebook link state, and the presenter operations for sign-up, sign-in, password,
 * account, purchase and Facebook actions. It also defines FragmentOwner, through which child
 * fragments obtain the shared ProfileComponent.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile

import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileComponent

interface ProfileContract {

    interface View : BaseContract.FragmentView

    interface LoggedProfileView : View {
        fun setIsFacebookLinked(linked: Boolean)
    }

    interface Presenter : BaseContract.MvpPresenter<View> {
        /**
         * Null when none is stored. The profile parent reads it only after isUserLogged returns true.
         */
        fun getLoggedUserModel(): RealmUserModel?

        fun onSignUpAction(realmUserModel: RealmUserModel)

        fun onSignInAction(realmUserModel: RealmUserModel)

        fun isUserLogged() : Boolean

        fun logout()

        fun smartLock()

        fun loginViaGoogle()

        fun isFacebookUserLogged(): Boolean

        fun changePass()

        fun onForgotPassword(
            realmUserModel: RealmUserModel
        )

        fun onChangePassword(realmUserModel: RealmUserModel)

        fun deleteUserAccount()

        fun linkFacebookAccount()

        fun unlinkFacebookAccount()

        fun isFacebookLinked(): Boolean

        fun restorePurchase()

        fun clearAllDownloadedSessionAndAllAchievements()

        fun loginViaFacebook()
    }

    /**
     * The component may be null, and ProfileChildBaseFragment passes that null straight through to
     * its children.
     */
    interface FragmentOwner {
        val component: ProfileComponent?
    }

}
