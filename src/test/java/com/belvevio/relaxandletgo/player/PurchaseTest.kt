/*
 * Checks the paid side of the app: the session-finished screen, the purchase screen, restoring
 * purchases and pro status read from the store on each start. StoreAccount holds the store's
 * purchases; each test can own or pay for products through it, and it is emptied before and after
 * every test. Screens are reached through the PlayerRun and browse helpers, and results are read
 * from HYPSharedPreferences, the sessions stored in the database and the shown dialogs. Store
 * answers arrive asynchronously, so each outcome is awaited with waitFor rather than asserted at
 * once.
 */
package com.belvevio.relaxandletgo.player

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.StoreAccount
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.JavaConstants
import com.belvevio.relaxandletgo.browse.categories
import com.belvevio.relaxandletgo.browse.libraryTab
import com.belvevio.relaxandletgo.browse.list
import com.belvevio.relaxandletgo.browse.packSessions
import com.belvevio.relaxandletgo.browse.session
import com.belvevio.relaxandletgo.browse.tab
import com.belvevio.relaxandletgo.browse.tapRow
import com.belvevio.relaxandletgo.browse.top
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.OnClickUnlockPotentialFinishSessionScreen
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.profile.boot
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.SessionPacks

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val app get() = AppRun.app
    private val isPro get() = HYPSharedPreferences.getIsProUser(app)
    /**
     * Reads every stored Session afresh on each call, so waits see unlock changes made after the
     * test began.
     */
    private fun sessions() = App.dbHelper!!.getObjectListByClass(Session())!!.map { it as Session }

    /**
     * Cleared both before and after, so a purchase owned or paid in one test never reaches
     * another.
     */
    @Before @After fun emptyStoreAccount() = StoreAccount.clear()

    @Test fun finishedScreenShowsTheLevelAsksForARatingOnceAndOffersTheUnlock() {
        val home = PlayerRun.returningUserToHome("finished@example.com").get()
        // finishFreeSession registers a 1 s Stress Relief, plays it from the free sessions to its
        // end and returns the finished screen.
        val finished = PlayerRun.finishFreeSession(home, PlayerRun.Services())
        assertEquals("You are now a Hypno-Newbie", finished.findViewById<TextView>(R.id.tvSessionSubTitle).text.toString())
        // The price text is filled once the store answers, so it is awaited rather than read at
        // once.
        AppRun.waitFor("the monthly price") { finished.findViewById<TextView>(R.id.tvSessionPolicy).text.endsWith("9.99 / mo.") }
        // the rate prompt: "Rate now" opens the store page; who rated is not asked again
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue("Rate now" in PlayerRun.dialogTexts())
        prompt.findViewById<View>(R.id.btnOk).performClick()
        // The prompt's OK button opens the store page through a market: URI for this package.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        // A second finished screen built from the same intent: because the user already rated, the
        // latest dialog stays the same object.
        Robolectric.buildActivity(SessionFinishedActivity::class.java, finished.intent).setup()
        assertSame(prompt, ShadowDialog.getLatestDialog())
        // unlock: the purchase screen opens over Home
        finished.findViewById<View>(R.id.btnSessionFinishUnlock).performClick()
        AppRun.waitFor("the purchase screen") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnMonthly)?.isShown == true }
        // The finished screen closes on unlock, and the unlock event is not left behind as a
        // sticky event.
        assertTrue(finished.isFinishing)
        assertNull(EventBus.getDefault().getStickyEvent(OnClickUnlockPotentialFinishSessionScreen::class.java))
    }

    @Test fun purchaseScreenShowsThePricesAndAPaidPurchaseMakesTheUserPro() {
        // the welcome screen destroyed once Home shows, as Android does
        val iap = PlayerRun.subscriptionOffer(boot())
        // The prices come from the store asynchronously; the lifetime price filled in marks them
        // as loaded.
        AppRun.waitFor("the prices") { iap.findViewById<TextView>(R.id.tvLifetimePrice).text.isNotEmpty() }
        val texts = AppRun.texts(iap.window!!.decorView).joinToString()
        // The joined texts are the assertion message, so a failure shows what the screen held.
        listOf("9.99 / mo", "59.99 / yr", "149.99").forEach { assertTrue(texts, it in texts) }
        // not paid: nothing changes
        iap.findViewById<View>(R.id.btnMonthly).performClick()
        AppRun.idle()
        assertFalse(isPro)
        assertTrue(iap.isShowing)
        // nothing to restore
        iap.findViewById<View>(R.id.tvRestorePurchase).performClick()
        // With nothing owned, restoring shows the error dialog and pro stays off.
        AppRun.waitFor("the answer") { "Sorry, something went wrong with your purchases." in PlayerRun.dialogTexts() }
        assertFalse(isPro)
        // paid: pro for that product, the screen closes, the purchase is acknowledged, every session unlocked
        StoreAccount.payNextPurchase()
        iap.findViewById<View>(R.id.btnYearly).performClick()
        AppRun.waitFor("pro") { isPro && !iap.isShowing }
        assertEquals("sub_yearly", HYPSharedPreferences.getCurrentSku(app))
        AppRun.waitFor("the acknowledgement") { StoreAccount.purchases().single().isAcknowledged }
        AppRun.waitFor("every session unlocked") { sessions().all { it.unlocked == true } }
    }

    @Test fun aFailedRestoreFromThePlayerLeavesTheLockedSessionLockedAndTheFreeSessionsOpen() {
        val home = PlayerRun.returningUserToHome("restore@example.com").get()
        tab(home, 1)
        val library = libraryTab(home)
        tapRow(list(categories(library), R.id.rvData), 0)
        // The first locked session in the Mind pack; its index in the pack is used as its row
        // position in the list.
        val pack = packSessions(SessionPacks.items.first { it.category == "Mind" }.name)
        val position = pack.indexOfFirst { it.unlocked == false }
        tapRow(list(top<LibraryFragment>(library), R.id.rvSessions), position)
        top<SessionPlayerFragment>(library)
        // Looked up on each call, because a closed purchase screen is removed from the fragments
        // and a later one is a new instance.
        fun purchaseScreen() = library.childFragmentManager.fragments.filterIsInstance<IapFragment>().firstOrNull()
        PlayerRun.tap(home, R.id.btnStartDownload)
        AppRun.waitFor("the purchase screen") { purchaseScreen()?.dialog?.isShowing == true }
        purchaseScreen()!!.requireDialog().findViewById<View>(R.id.tvRestorePurchase).performClick()
        AppRun.waitFor("the answer") { "Sorry, something went wrong with your purchases." in PlayerRun.dialogTexts() }
        // A failed restore shows the error and closes the purchase screen.
        AppRun.waitFor("the purchase screen closed") { purchaseScreen() == null }
        // the session is still locked: download leads to the purchase screen again
        PlayerRun.tap(home, R.id.btnStartDownload)
        AppRun.waitFor("the purchase screen again") { purchaseScreen()?.dialog?.isShowing == true }
        // The download button leads to the purchase screen again, and the stored session is still
        // locked.
        assertEquals(false, session(pack[position].realmId).unlocked)
        val relief = SessionPacks.items.first { it.name == "CoronavirusRelief" }.listOfSessionsIds
        // isNotEmpty keeps the check from passing on an empty list, where all would be true.
        assertTrue(sessions().filter { it.realmId in relief }.let { it.isNotEmpty() && it.all { s -> s.unlocked == true } })
    }

    @Test fun proStatusFollowsTheStoreOnEveryStart() {
        // Owned before the first launch, so the app finds the lifetime product at start, makes the
        // user pro, acknowledges it and unlocks every session.
        StoreAccount.owns("sub_lifetime")
        val first = PlayerRun.returningUserToHome("pro@example.com")
        AppRun.waitFor("pro") { isPro && sessions().all { it.unlocked == true } }
        assertEquals("sub_lifetime", HYPSharedPreferences.getCurrentSku(app))
        assertTrue(StoreAccount.purchases().single().isAcknowledged)
        // refunded: the next start clears pro and locks all but the coronavirus-relief and free sessions
        StoreAccount.clear()
        first.pause().stop().destroy()
        PlayerRun.launchToHome()
        AppRun.waitFor("pro cleared") { !isPro && sessions().any { it.unlocked == false } }
        val relief = SessionPacks.items.first { it.name == "CoronavirusRelief" }.listOfSessionsIds
        // Only sessions that belong to a pack are checked: each must be unlocked exactly when it
        // is in the relief pack or its audio is on the free list, with its realm id as the failure
        // message.
        sessions().filter { it.sessionPackName != null }.forEach {
            assertEquals(it.realmId, it.realmId in relief || it.audio in JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST, it.unlocked)
        }
    }
}
