/*
 * Checks what an unpaid user without an account sees on Home on an empty database. BillingApplied
 * listens on the default EventBus and records when billing's answer has been applied. The test
 * registers it as soon as LaunchActivity is created, waits for the catalogue and for billing's
 * answer, and then checks the seeded packs and sessions, which sessions are unlocked and the
 * stored version code. It finishes with the Home page itself: the hidden stats, the tailored
 * packs, the coronavirus button and the recommended card.
 */
package com.belvevio.relaxandletgo.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatus
import com.belvevio.relaxandletgo.eventBus.UpdateUIAfterUpdateProStatus
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.ui.home.fragments.home.HomeFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.ui.splash.LaunchActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SessionPacks

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /** Tells when Home has applied billing's answer (unpaid here) to every stored session. */
    class BillingApplied {
        var answered = false
        var applied = false
        @Subscribe fun onAnswer(e: CheckIsProStatus) { answered = true }
        /**
         * Copies answered, so a UI update that arrives before billing's answer leaves applied
         * false.
         */
        @Subscribe fun onApplied(e: UpdateUIAfterUpdateProStatus) { applied = answered }
    }

    /** J8, after J9's first start: an unpaid user without an account reaches Home on an empty database. */
    @Test fun homeTabOnFirstStart() {
        val billing = BillingApplied()
        // on the new process's EventBus, before billing starts (at Welcome)
        val home = AppRun.toHome { if (it is LaunchActivity) EventBus.getDefault().register(billing) }
        val recommended = { home.findViewById<TextView>(R.id.tvTitleRecommendedSessionTitle)?.text?.toString() }
        AppRun.waitFor("the catalogue on Home") { !recommended().isNullOrEmpty() }
        AppRun.waitFor("billing's answer applied to the sessions") { billing.applied }
        val db = App.dbHelper!!
        val sessions = db.getObjectListByClass(Session())!!.map { it as Session }
        // every pack of every category, with its sessions
        val packs = db.getObjectListByClass(SessionPack())!!.map { it as SessionPack }
        assertEquals(SessionPacks.items.map { it.name }.toSet(), packs.map { it.name }.toSet())
        // Every pack has at least one session id, and each id resolves to a stored session.
        assertTrue(packs.all { it.listOfSessionsIds.isNotEmpty() && it.listOfSessionsIds.all { id -> db.getSessionById(id) != null } })
        assertEquals(5, sessions.count { it.isSuggestibilityTest })
        // unlocked: the free list's sessions (local files) and the coronavirus pack, also after billing answered
        val free = sessions.filter { it.isFreeSession }
        // Free sessions play local files under FreePodcasts/ named by their audio field.
        assertEquals(6, free.size)
        assertTrue(free.all { it.filePath == "FreePodcasts/${it.audio}" })
        val corona = SessionPacks.items.first { it.name == "CoronavirusRelief" }.listOfSessionsIds
        // The unlocked set must equal exactly the free sessions plus the coronavirus pack's
        // sessions, even after the unpaid answer was applied.
        assertEquals((free.map { it.realmId } + corona).toSet(), sessions.filter { it.unlocked == true }.map { it.realmId }.toSet())
        assertEquals(63, HYPSharedPreferences.getLastAppVersionCode(home))

        val parent = HomeRun.pages(home)[0]
        fun opened() = parent.childFragmentManager.fragments.last()
        assertEquals(View.GONE, home.findViewById<View>(R.id.clStats).visibility) // no account, no stats
        assertTrue(sessions.any { it.title == recommended() && it.unlocked == true })
        // tailored for you, with no pack listened to yet
        assertEquals(listOf("AttractAbundance", "LearnSelf", "MindfulMeditation"),
            (parent.childFragmentManager.fragments.first() as HomeFragment).adapter!!.list.map { it.name })
        val rv = home.findViewById<RecyclerView>(R.id.rvData)
        // Waits until all three tailored rows have child views, so getChildAt(1) is the LearnSelf
        // row.
        AppRun.waitFor("the tailored packs") { rv.childCount == 3 }
        rv.getChildAt(1).performClick()
        AppRun.idle()
        assertEquals("LearnSelf", (opened() as LibraryFragment).arguments!!.getString("session_pack_name"))
        home.findViewById<View>(R.id.btnCoronavirusSessions).performClick()
        AppRun.idle()
        assertEquals(SessionPacks.CORONAVIRUS_CATEGORY, (opened() as LibraryFragment).arguments!!.getString("category"))
        // The recommended card opens the player on top of Home's first page.
        home.findViewById<View>(R.id.cvRecommended).performClick()
        AppRun.idle()
        assertTrue(opened() is SessionPlayerFragment)
    }
}
