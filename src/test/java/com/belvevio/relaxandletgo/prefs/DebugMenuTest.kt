/*
 * Opens the hidden debug screen from Preferences and uses it while the store owns the lifetime
 * product. The test reaches it by tapping the title 13 times, sends a wrong password, then enters
 * the right one from the Debug row, and checks the subscription and purchase-time texts, the pro
 * toggle, two preference switches and removal of the subscription. Store and unlock changes happen
 * asynchronously, so they are awaited.
 */
package com.belvevio.relaxandletgo.prefs

import android.content.ContextWrapper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.billingclient.api.StoreAccount
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.prefs.PrefsRun.app
import com.belvevio.relaxandletgo.prefs.PrefsRun.tap
import com.belvevio.relaxandletgo.prefs.PrefsRun.top
import com.belvevio.relaxandletgo.prefs.PrefsRun.view
import com.belvevio.relaxandletgo.profile.preferences
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.belvevio.relaxandletgo.utils.TimeUtil
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
    /**
     * The store is emptied before and after so the lifetime purchase owned here does not leak into
     * other tests.
     */
    @Before @After fun storeEmpty() = StoreAccount.clear()

    /**
     * Counts the unlocked sessions in the database, so locking can be checked against the count
     * before it.
     */
    private fun unlocked() = App.dbHelper!!.getObjectListByClass(Session())!!.count { (it as Session).unlocked == true }

    @Test fun theDebugMenuOpensOnThirteenTapsAndWorksBehindItsPassword() {
        // The purchase is kept for its purchaseTime, which the debug screen must show.
        val bought = StoreAccount.owns("sub_lifetime")
        val home = PrefsRun.guest()
        val parent = preferences(home)
        val list = top(parent)
        // Waiting for the saved SKU first makes the debug screen find the lifetime purchase.
        AppRun.waitFor("the lifetime purchase") { HYPSharedPreferences.getCurrentSku(app) == "sub_lifetime" }

        // 13 taps on the title open it, 12 do not; a wrong password goes back
        val title = view<View>(list, R.id.tvHomeTitle)
        // Twelve taps, with the main looper run, still leave Preferences on top; the thirteenth
        // opens the debug screen.
        repeat(12) { title.performClick() }
        AppRun.idle()
        assertTrue(top(parent) is PreferencesFragment)
        title.performClick()
        AppRun.idle()
        assertTrue(top(parent) is DebugFragment)
        view<EditText>(top(parent), R.id.etPass).setText("1234")
        tap(top(parent), R.id.btnConfirmPass)
        // A wrong password returns to Preferences instead of opening the menu.
        assertTrue(top(parent) is PreferencesFragment)

        // the Debug row, the password: the purchase, its time and the score
        tap(list, R.id.llDebugMode)
        val debug = top(parent)
        view<EditText>(debug, R.id.etPass).setText("mova")
        tap(debug, R.id.btnConfirmPass)
        assertEquals("Current subscription is LIFETIME", view<TextView>(debug, R.id.tvPurchasesStatus).text.toString())
        // The expected text is built with the same TimeUtil pattern, so it matches whatever the
        // device's time zone makes of purchaseTime.
        assertEquals("Purchase time - " + TimeUtil.msToFormat(bought.purchaseTime, "EEEE MMMM d, yyyy HH:mm"),
            view<TextView>(debug, R.id.tvPurchaseTime).text.toString())

        // pro off locks the paid sessions; the two switches set their preferences
        val before = unlocked()
        tap(debug, R.id.llPro)
        // Turning pro off locks the paid sessions asynchronously; the count only has to fall below
        // the count from before.
        AppRun.waitFor("the sessions locked") { unlocked() < before }
        tap(debug, R.id.llAllSessionListened)
        assertTrue(HYPSharedPreferences.getAllSessionsListened(app))
        tap(debug, R.id.llChangeDaysToMinutesAchievements)
        assertTrue(HYPSharedPreferences.getChangeDaysToMinutes(app))

        // removing the subscription consumes the lifetime purchase and closes the screen, no dialog left
        tap(debug, R.id.tvRemoveSub)
        // Removal consumes the lifetime purchase, so the store holds no purchases, and the screen
        // goes back to Preferences.
        AppRun.waitFor("the purchase consumed") { StoreAccount.purchases().isEmpty() && top(parent) is PreferencesFragment }
        // Only dialogs whose base context is this Home are counted, so dialogs shown by other
        // activities do not fail the check.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && (it.context as ContextWrapper).baseContext === home })
        assertNull(HYPSharedPreferences.getCurrentSku(app))
        assertTrue(!HYPSharedPreferences.getIsProUser(app))
    }
}
