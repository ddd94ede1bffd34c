/*
 * Shows a screen of share and social cards and wires each card's tap to an outgoing action. The
 * share card opens a bottom dialog with three callbacks. The email, Twitter and Facebook paths
 * also store a shared flag, run the matching AchievementsController check, then post
 * CheckAllAchievements and CheckUserLevel. The controller is injected from a view component
 * fetched in initDependencies and released in onDestroyView.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckAllAchievements
import com.belvevio.relaxandletgo.eventBus.CheckUserLevel
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di.ShareComponent
import com.belvevio.relaxandletgo.utils.CommunicateUtil
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.branchEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class ShareFragment : BaseFragment() {

    /**
     * Set only when initDependencies gets a ShareComponent; the email, Twitter and Facebook
     * handlers read it, so using them without injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var achievementsController: AchievementsController

    companion object {
        /**
         * An empty Bundle keeps arguments non-null, though nothing here reads it.
         */
        fun newInstance() = ShareFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setNavigationIcon(R.drawable.ic_arrow_white)
        // Back on the toolbar is passed to the host activity; nothing happens if the fragment is
        // detached.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)

        requireView().findViewById<CardView>(R.id.cvShareApp).setOnClickListener {
            // Both share callbacks log user_shared_app to Firebase Analytics and branchEvent, then
            // send share_app_string with the store link appended directly, with no separator. Only
            // the email callback then records a flag and runs achievement checks. Rate only opens
            // this app's store page.
            CommonDialogs.showShareAppBottomDialog(
                activity,
                onClickShareSocialApps = {
                    FirebaseAnalytics.getInstance(requireContext())
                        .logEvent("user_shared_app", null)
                    branchEvent("user_shared_app").logEvent(requireContext())
                    CommunicateUtil.sendMessage(
                        getString(R.string.share_app_string) + "https://play.google.com/store/apps/details?id=com.example.app",
                        "",
                        context
                    )
                },
                onClickShareEmail = {
                    FirebaseAnalytics.getInstance(requireContext())
                        .logEvent("user_shared_app", null)
                    branchEvent("user_shared_app").logEvent(requireContext())
                    CommunicateUtil.sendEmail(
                        "",
                        getString(R.string.share_app_string) + "https://play.google.com/store/apps/details?id=com.example.app",
                        "Check out ExampleApp Free!",
                        context
                    )
                    HYPSharedPreferences.setAppIsSharedEmail(requireContext(), true)
                    achievementsController.checkShareAppToEmail()
                    EventBus.getDefault().post(CheckAllAchievements())
                    EventBus.getDefault().post(CheckUserLevel())
                },
                onClickRateIt = {
                    CommunicateUtil.openGooglePlayLinkThisApp(context)
                }
            )
        }

        // Only opens the channel; unlike the Twitter and Facebook cards, it stores no flag and
        // runs no achievement check.
        requireView().findViewById<CardView>(R.id.cvYouTube).setOnClickListener {
            CommunicateUtil.openYouTubeChanel(
                "https://www.youtube.com/c/examplechannel",
                context
            )
        }

        requireView().findViewById<CardView>(R.id.cvTwitter).setOnClickListener {
            CommunicateUtil.openTwitterChanel(
                "exampleaccount",
                context
            )
            // The flag is set as soon as the channel is opened, without any result from it. It is
            // written before the check and the events, so any of them that reads it sees true.
            HYPSharedPreferences.setAppIsSharedTwitter(requireContext(), true)
            achievementsController.checkShareAppToTwitter()
            EventBus.getDefault().post(CheckAllAchievements())
            EventBus.getDefault().post(CheckUserLevel())
        }

        requireView().findViewById<CardView>(R.id.cvFacebook).setOnClickListener {
            CommunicateUtil.openFacebookPage(
                "http://facebook.com/examplepage",
                context
            )
            // Same order as the Twitter card: store the flag, check the Facebook achievement, then
            // post the broader checks.
            HYPSharedPreferences.setAppIsSharedFacebook(requireContext(), true)
            achievementsController.checkShareAppToFacebook()
            EventBus.getDefault().post(CheckAllAchievements())
            EventBus.getDefault().post(CheckUserLevel())
        }
    }

    override fun initDependencies() {
        // The holder's components are keyed by the fragment class; the nullable cast means a
        // missing component skips injection silently.
        val viewComponent =
            getApp(requireContext()).componentsHolder.getViewComponent(javaClass) as ShareComponent?
        viewComponent?.inject(this)
    }

    override fun onDestroyView() {
        // Releases the component under the same class key used in initDependencies.
        getApp(requireContext()).componentsHolder.releaseViewComponent(javaClass)
        super.onDestroyView()
    }
}
