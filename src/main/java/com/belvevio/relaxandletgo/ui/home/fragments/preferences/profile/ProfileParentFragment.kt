/*
 * Hosts the profile flow and picks the child fragment to show when its view is created. With the
 * welcome-screen argument set, a logged user is handed back through onUserAlreadyLogged instead of
 * seeing a profile. Otherwise it shows sign-up, with sign-in stacked on top when showSignInOnOpen
 * is set. Outside the welcome flow it shows the logged profile or sign-up and keeps the bottom
 * bar. The presenter and the ProfileComponent shared with the children come from the app's
 * components holder keyed by this class, and that component is released on detach.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.LoggedProfileFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignInFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignUpFragment
import javax.inject.Inject
import timber.log.Timber

class ProfileParentFragment : BaseParentFragment(), ProfileContract.FragmentOwner {

    /**
     * Must be set before onViewCreated, and it is read only in the welcome branch for a user who
     * is not logged in.
     */
    var showSignInOnOpen: Boolean = false
    @Inject lateinit var presenter: ProfileContract.Presenter
    /**
     * These callbacks are read in onViewCreated, and onMaybeLater is copied into the welcome
     * SignUpFragment at that point, so a later assignment does not reach that fragment.
     */
    var onUserAlreadyLogged: ((RealmUserModel?) -> Unit)? = null
    var onMaybeLater: (() -> Unit)? = null

    override fun showBottomBarAndHideStatusBarIfNeeded() {}

    companion object {
        const val IS_FROM_WELCOME_SCREEN = "is_from_welcome_"
        const val IS_NEED_TO_SHOW_CLOSE_BUTTON = "IS_NEED_TO_SHOW_CLOSE_BUTTON"

        /**
         * Only the welcome flag goes into the arguments, while showSignInOnOpen and the callbacks
         * live only on this instance.
         */
        fun newInstance(isFromWelcomeScreen: Boolean): ProfileParentFragment {

            val fragment = ProfileParentFragment()
            val bundle = Bundle().apply {
                putBoolean(IS_FROM_WELCOME_SCREEN, isFromWelcomeScreen)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.belvevio.relaxandletgo.R.layout.fragment_parent_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give null, which the == true check treats like false, sending the
        // fragment to the non-welcome branch.
        val isFromWelcomScreen = arguments?.getBoolean(IS_FROM_WELCOME_SCREEN)

        if (isFromWelcomScreen == true) {
            if (presenter.isUserLogged()) {
                onUserAlreadyLogged?.invoke(presenter.getLoggedUserModel())
                hideProgress()
            } else {
                // The first argument is true here and false in the non-welcome branch, and the
                // second is the negation of the pro-user flag in both branches.
                addFragment(SignUpFragment.newInstance(
                    true,
                    !HYPSharedPreferences.getIsProUser(requireContext())
                ).also { it.onMaybeLater = onMaybeLater }, false)
                if (showSignInOnOpen) addFragment(SignInFragment.newInstance(), true)
            }
        } else {
            if (presenter.isUserLogged()) {
                addFragment(LoggedProfileFragment.newInstance(), isNeedToHideBottomBar = false)
            } else {
                addFragment(SignUpFragment.newInstance(false, !HYPSharedPreferences.getIsProUser(requireContext())), isNeedToHideBottomBar = false)
            }
        }

        // Called after the child fragment has been chosen and added, in every branch.
        presenter.viewIsReady()
    }

    /**
     * If the holder has no ProfileComponent for this class, injection is silently skipped and
     * presenter stays uninitialized, so its first access throws
     * UninitializedPropertyAccessException.
     */
    override fun initDependencies() {
        (getApp(requireActivity()).componentsHolder
            .getViewComponent(this::class.java) as ProfileComponent?)
            ?.inject(this)
    }

    /**
     * Looked up on every access rather than cached, so children see whatever the holder currently
     * has, including null once onDetach releases it.
     */
    override val component: ProfileComponent?
        get() = getApp(requireActivity()).componentsHolder
            .getViewComponent(this::class.java) as ProfileComponent?

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        Timber.d("onDetach")
        // Teardown runs in this order: the presenter is told the view is destroyed, then the view
        // is detached, then the component is released from the holder.
        presenter.onViewDestroy()
        presenter.deattachView()
        getApp(requireActivity()).componentsHolder.releaseViewComponent(this::class.java)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onDestroy")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded unchanged to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data)
    }
}
