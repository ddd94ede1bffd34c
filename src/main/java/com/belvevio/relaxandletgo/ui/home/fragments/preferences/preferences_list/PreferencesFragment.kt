/*
 * Shows the settings list screen, turning most row taps into an action code passed to
 * onItemClickListener and handling web pages, email and the debug screen itself. initDependencies
 * gets the presenter from the app's component holder by class, injects it and attaches this view.
 * onViewCreated then wires the rows, calls presenter.viewIsReady and asks it for the login state,
 * and the presenter answers through showUserInfo, hideUserInfo and the two switch setters. The
 * level badge is drawn once during setup and again on each CheckUserLevel event while the fragment
 * is registered with EventBus. onDestroyView detaches the presenter, releases the component and
 * unregisters from EventBus.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.glideResize
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.visible
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckUserLevel
import com.belvevio.relaxandletgo.model.AchievementsLevels
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.PreferencesParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di.PreferencesComponent
import com.belvevio.relaxandletgo.utils.CommunicateUtil
import com.belvevio.relaxandletgo.utils.DebugMenuUtil

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_home_preferences.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PreferencesFragment : BaseFragment(), PreferencesContract.View {

    @Inject
    lateinit var presenter: PreferencesContract.Presenter

    /**
     * Set by the owner of this fragment; while it is null, taps on rows that only report an action
     * code do nothing.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    companion object {
        fun newInstance(): PreferencesFragment {
            val args = Bundle()
            val fragment = PreferencesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_preferences, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llAbout.setOnClickListener {
            onItemClickListener?.invoke(PreferencesParentFragment.ABOUT_ACTION)
        }

        llShareFriends.setOnClickListener {
            onItemClickListener?.invoke(PreferencesParentFragment.SHARE_ACTION)
        }

        llReminders.setOnClickListener {
            // A user who is not logged in gets the profile action instead of the reminders action.
            if (presenter.isUserLogged())
                onItemClickListener?.invoke(PreferencesParentFragment.REMINDERS_ACTION)
            else
                onItemClickListener?.invoke(PreferencesParentFragment.PROFILE_ACTION)
        }

        llFAQ.setOnClickListener {
            onItemClickListener?.invoke(PreferencesParentFragment.FAQ_ACTION)
        }

        llProfile.setOnClickListener {
            onItemClickListener?.invoke(PreferencesParentFragment.PROFILE_ACTION)
        }

        llLinkAccount.setOnClickListener {
            onItemClickListener?.invoke(PreferencesParentFragment.LINK_ACCOUNT_ACTION)
        }

        llSuggestibilityTest.setOnClickListener {
            onItemClickListener?.invoke(PreferencesParentFragment.SUGGESTIBILITY_ACTION)
        }

        llPrivacyPolicy.setOnClickListener {
            CommunicateUtil.showWebPage("https://www.company.example/privacy", "", context)
        }

        llTermsConditions.setOnClickListener {
            CommunicateUtil.showWebPage("https://www.company.example/terms", "", context)
        }

        // Opens the debug screen only when the parent fragment is a BaseParentFragment; otherwise
        // the tap is ignored.
        llDebugMode.setOnClickListener {
            (parentFragment as? BaseParentFragment)?.addFragment(DebugFragment.newInstance(), true)
        }

        llContactUs.setOnClickListener {
            CommunicateUtil.sendEmail("orders@company.example", "", "", context)
        }

        // Fires on every change of checked state, whether from a tap, a row click or the
        // presenter's setter, so the presenter is told each new value.
        scOpeningMusic.setOnCheckedChangeListener { _, _ ->
            presenter.onDisableOpeningMusicChange(scOpeningMusic.isChecked)
        }

        scBackgroundMusic.setOnCheckedChangeListener { _, _ ->
            presenter.onBackgroundMusicChange(scBackgroundMusic.isChecked)
        }

        // Flipping the switch here calls its change listener, so the presenter hears of the row
        // tap through that listener.
        llBackgroundMusic.setOnClickListener {
            scBackgroundMusic.isChecked = !scBackgroundMusic.isChecked
        }

        llOpeningMusic.setOnClickListener {
            scOpeningMusic.isChecked = !scOpeningMusic.isChecked
        }

        showBuildVersion()
        // Hidden debug menu on the level icon and title opens the debug screen
        DebugMenuUtil.initDebugMenu(ivLevel, tvHomeTitle){
            (parentFragment as? BaseParentFragment)?.addFragment(DebugFragment.newInstance(), true)
        }
        // Draws the badge once right away, because events sent before the EventBus registration
        // below are not delivered here.
        setUserLevel(CheckUserLevel())

        EventBus.getDefault().register(this)

        presenter.viewIsReady()
        checkIfUserLogged()
    }

    fun checkIfUserLogged() {
        presenter.checkIfUserLogged()
    }

    override fun showUserInfo(name: String?) {
        tvUserName.text = name
        tvLevel.visible()
        tvLevelInfo.visible()
        tvUserName.visible()
        ivLevel.visible()
        tvUserName.visible()
        llOpeningMusic.visible()
        llBackgroundMusic.visible()
        ivDivider.visible()
    }

    override fun hideUserInfo() {
        tvUserName.gone()
        tvLevel.gone()
        tvLevelInfo.gone()
        ivLevel.gone()
        llOpeningMusic.gone()
        llBackgroundMusic.gone()
        ivDivider.gone()
    }

    private fun showBuildVersion() {
        tvBuildVersion.text = "Build Version 1.4.22 (63)"
    }

    @Subscribe
    fun setUserLevel(checkUserLevel: CheckUserLevel) {
        // Inactive users keep whatever icon and title the layout already shows.
        if (HYPSharedPreferences.getIsActiveUser(requireContext())) {
            // The newbie icon is drawn first as the default, so a score that reaches no level
            // still shows it.
            ivLevel.glideResize(R.drawable.hypno_newbie_icon, ivLevel.width, ivLevel.height)
            App.dbHelper?.getCurrentUser()?.score?.let {
                // Every level whose countScore the score reaches overwrites the title and icon, so
                // the last match in list order wins. For example, with a score of 150 and levels
                // at 0, 100 and 200, the title and icon come from the 100 level.
                AchievementsLevels.items.forEach { model ->
                    if (it >= model.countScore!!) {
                        tvLevel.text = model.title
                        ivLevel.glideResize(model.image!!, ivLevel.width, ivLevel.height)
                    }
                }
            }
        }
    }

    override fun setBackgroundMusicEnabled(isEnabled: Boolean) {
        scBackgroundMusic.isChecked = isEnabled
    }

    override fun setDisableOpeningMusic(isDisabled: Boolean) {
        // The switch shows the disabled state, so checked means opening music is off.
        scOpeningMusic.isChecked = isDisabled
    }

    override fun initDependencies() {
        // The component is looked up by this fragment's class and must be released by the same
        // key, as onDestroyView does.
        val viewComponent: PreferencesComponent? = getApp(requireActivity()).componentsHolder.getViewComponent(javaClass) as PreferencesComponent?
        viewComponent?.inject(this)
        this.presenter.attachView(this)
    }

    override fun onDestroyView() {
        // The presenter is told the view is going and then detached, before the component is
        // released and the EventBus subscription is removed.
        presenter.onViewDestroy()
        presenter.deattachView()
        getApp(requireActivity()).componentsHolder.releaseViewComponent(this.javaClass)

        EventBus.getDefault().unregister(this)

        super.onDestroyView()
    }
}
