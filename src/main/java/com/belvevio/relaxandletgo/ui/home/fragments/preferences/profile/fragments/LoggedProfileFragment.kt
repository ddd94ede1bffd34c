/*
 * Shows the signed-in user's profile screen, with rows for the subscription, restoring purchases,
 * logging out, changing the password, clearing downloaded data, deleting the account and linking
 * Facebook. onViewCreated injects the presenter, gives each row a click handler that calls the
 * presenter (the destructive ones only after a confirmation dialog), then attaches this view to
 * the presenter. The presenter answers through setIsFacebookLinked, onSuccess and onError. The
 * subscription label is read from shared preferences in onViewCreated and again in onResume, so a
 * pro status change is shown when the user returns to this screen.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.PreferencesParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileChildBaseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

import javax.inject.Inject

import org.jetbrains.anko.setTextResource

class LoggedProfileFragment : ProfileChildBaseFragment(), ProfileContract.LoggedProfileView {

    companion object {

        /**
         * Returns a new fragment with an empty argument bundle.
         */
        fun newInstance(): LoggedProfileFragment {
            val args = Bundle()
            val fragment = LoggedProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Refreshes the subscription label from the stored pro flag. Any exception, such as a null
     * view, is printed and not rethrown.
     */
    override fun onResume() {
        super.onResume()
        try {
            val isProUser = HYPSharedPreferences.getIsProUser(requireContext())
            view!!.findViewById<TextView>(R.id.tvSubscription).setTextResource(if (isProUser) R.string.manage_subscription else R.string.unlock_full_potential)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Set by component?.inject(this) in onViewCreated, and must be set before any click handler or
     * attachView uses it.
     */
    @Inject
    lateinit var  presenter: ProfileContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_logged, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to happen before the presenter is used further down in this method.
        component?.inject(this)

        val isProUser = HYPSharedPreferences.getIsProUser(requireContext())
        view.findViewById<TextView>(R.id.tvSubscription).setTextResource(if (isProUser) R.string.manage_subscription else R.string.unlock_full_potential)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_white)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)

        // The pro flag is read again when the row is clicked. Pro users are sent to the Play Store
        // subscriptions page for this app's package, and everyone else gets the in-app purchase
        // screen.
        view?.findViewById<LinearLayout>(R.id.llUnlock)?.setOnClickListener {

            if (HYPSharedPreferences.getIsProUser(requireContext())) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/account/subscriptions?package=" +
                                context?.packageName
                    )))
            } else {
                // The IAP screen is pushed onto the preferences container two levels up
                ((parentFragment as ProfileParentFragment).parentFragment as PreferencesParentFragment)
                    .addFragment(IapFragment.newInstance(), true)
            }
        }

        view?.findViewById<LinearLayout>(R.id.llRestorePurchase)?.setOnClickListener {
            presenter?.restorePurchase()
        }



        view?.findViewById<LinearLayout>(R.id.llLogout)?.setOnClickListener {
            // The positive button logs out; the cancel callback does nothing.
            CommonDialogs.showInfoDialog(context, null, getString(R.string.are_you_sure_you_want_to_logout), getString(R.string.logout), getString(R.string.cancel), false, {
                presenter.logout()
            }, {

            })
        }

        view?.findViewById<LinearLayout>(R.id.llChangePass)?.setOnClickListener {
            presenter.changePass()
        }

        view?.findViewById<LinearLayout>(R.id.llClearDownloadData)?.setOnClickListener {
            // Downloaded sessions and achievements are cleared only after the user confirms;
            // cancelling does nothing.
            CommonDialogs.showInfoDialog(context, getString(R.string.alert), getString(R.string.are_you_sure_you_want_clear_all_user_data), getString(R.string.delete_all), getString(R.string.cancel), false, {

                presenter.clearAllDownloadedSessionAndAllAchievements()

            }, {

            })
        }

        view?.findViewById<LinearLayout>(R.id.llDeleteAccount)?.setOnClickListener {
            // Account deletion runs only from the confirm button of this alert.
            CommonDialogs.showInfoDialog(context, getString(R.string.alert), getString(R.string.are_you_sure_you_want_delete_all_user_data), getString(R.string.delete_all), getString(R.string.cancel), false, {
                presenter.deleteUserAccount()
            }, {

            })
        }

        view?.findViewById<LinearLayout>(R.id.llLinkFacebookAccount)?.setOnClickListener {
            // Toggles based on the presenter's current link state: a linked account is unlinked
            // and an unlinked one is linked.
            if (presenter.isFacebookLinked())
                presenter.unlinkFacebookAccount()
            else
                presenter.linkFacebookAccount()
        }

        // Users logged in through Facebook do not get the link row.
        if (presenter.isFacebookUserLogged()) {
            view?.findViewById<LinearLayout>(R.id.llLinkFacebookAccount)?.gone()
        }


        // The view is attached first, then the Facebook icon and text are set from the current
        // link state.
        presenter.attachView(this)
        setIsFacebookLinked(presenter.isFacebookLinked())

    }


    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Swaps the Facebook icon and label together. Nothing happens when the fragment has no
     * context.
     */
    override fun setIsFacebookLinked(isLinked : Boolean){
        context?.let {
            if (isLinked) {
                view?.findViewById<ImageView>(R.id.ivFaceBook)?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_icfb))
                view?.findViewById<TextView>(R.id.tvFaceBookText)?.text = getString(R.string.unlink_facebook_account)
            } else {
                view?.findViewById<TextView>(R.id.tvFaceBookText)?.text = getString(R.string.link_facebook_account)
                view?.findViewById<ImageView>(R.id.ivFaceBook)?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_icfbunsel))
            }
        }
    }

    /**
     * Shows the purchase-restored message on the UI thread. requireActivity throws if the fragment
     * is no longer attached.
     */
    override fun onSuccess() {
        Log.e("ProfileLog", "onSuccess: ")
        requireActivity().runOnUiThread {

            showInfo(getString(R.string.success),getString(R.string.your_purchase_was_restored)
            ){

            }

        }


    }

    /**
     * Shows the presenter's error message on the UI thread; the message may be null.
     */
    override fun onError(message: String?) {
        Log.e("ProfileLog", "onError: " )
        requireActivity().runOnUiThread {
            showError(message){}
        }





    }


}
