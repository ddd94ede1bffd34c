/*
 * Hosts the preferences area as a stack of child fragments, with the preferences list at the root.
 * The list reports a chosen action as an int, and the parent turns it into a new child screen
 * pushed on top. The reminders action also wires a reminder-creation screen that feeds new
 * reminders back into the reminders list. Login status changes arrive over EventBus while the view
 * exists and make the list recheck the user. The bottom bar and status bar are reset only when the
 * list is the top child.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.eventBus.OnUpdateUserLoginStatus
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.about.AboutFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.faq.FAQFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.AddNewReminderFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.ShareFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.suggestibility.SuggestibilityFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PreferencesParentFragment: BaseParentFragment(){

    /**
     * Codes compared with the int that the list's click listener passes in.
     */
    companion object {
        val ABOUT_ACTION = 0
        val SHARE_ACTION = 1
        val REMINDERS_ACTION = 2
        val FAQ_ACTION = 3
        val SUGGESTIBILITY_ACTION = 4
        val PROFILE_ACTION = 5
        val LINK_ACCOUNT_ACTION = 7

        fun newInstance(): PreferencesParentFragment {
            return PreferencesParentFragment().apply {
                arguments = Bundle()
            }
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_parent_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preferences list is added first as the root child. Each chosen action adds a screen
        // above it. A restored view keeps its restored list, which gets the click again.
        val preferencesFragment = childFragmentManager.fragments.filterIsInstance<PreferencesFragment>().firstOrNull() ?: PreferencesFragment.newInstance()
        // A code matching no branch leaves fragment null, the same as the link-account case for a
        // signed-out user.
        preferencesFragment.onItemClickListener = {

            var fragment: BaseFragment? = null

            if (it == ABOUT_ACTION) {
                fragment = AboutFragment.newInstance()

            } else if (it == SHARE_ACTION) {
                fragment = ShareFragment.newInstance()

            } else if (it == REMINDERS_ACTION) {
                fragment = RemindersFragment.newInstance()
                // Created at once so both callbacks share the same instance: the reminders screen
                // pushes it, and a created reminder is appended to that reminders screen.
                val addNewReminderFragment = AddNewReminderFragment.newInstance()
                addNewReminderFragment.onCreateClickListener = { reminder ->
                    (fragment as RemindersFragment).addNewItem(reminder)
                }

                (fragment as RemindersFragment).onAddClickListener = {
                    addFragment(addNewReminderFragment, false)
                }

            } else if (it == FAQ_ACTION) {
                fragment = FAQFragment.newInstance()
            } else if (it == SUGGESTIBILITY_ACTION) {
                fragment = SuggestibilityFragment.newInstance()
            } else if (it == PROFILE_ACTION) {
                fragment = ProfileParentFragment.newInstance(isFromWelcomeScreen = false)
            } else if (it == LINK_ACCOUNT_ACTION) {
                // Checks login through the list's presenter; a signed-out user gets an error
                // dialog and no new screen.
                fragment = if (preferencesFragment.presenter.isUserLogged())
                    LinkAccountFragment.newInstance()
                else {
                    showError(error = getString(R.string.error_you_have_to_sign_in_to_link),
                            onOk = null)
                    null
                }
            }
            addFragment(fragment, true)

        }
        // On restore the list already lives in childFragmentManager and was found above, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) addFragment(preferencesFragment, false)

        // Paired with unregister in onDestroyView, giving one registration per view lifetime.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun updateUserLoginStatus(onUpdateUserLoginStatus: OnUpdateUserLoginStatus){
        // The list is the root child, so another screen (e.g. profile) may be on top of it.
        val fragment = childFragmentManager.fragments.lastOrNull { it is PreferencesFragment }
        (fragment as? PreferencesFragment)?.checkIfUserLogged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Leaves the bars unchanged while any other screen is on top.
     */
    override fun showBottomBarAndHideStatusBarIfNeeded(){

        val fragments = childFragmentManager.fragments

        // The isNotEmpty guard keeps the last-index read from going to -1 when there are no
        // children yet.
        if (fragments.isNotEmpty() &&
            childFragmentManager.fragments[childFragmentManager.fragments.size-1] is PreferencesFragment){
            (activity as HomeActivity).showBottomBar()
            ViewUtil.setStatusBarTransulent(activity)
            ViewUtil.setIsFullScreenMode(activity,false)
        }
    }


}
