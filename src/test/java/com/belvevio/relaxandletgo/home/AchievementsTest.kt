/*
 * Tests for achievements and levels. achievementsTabAndLevel signs in through HomeRun and opens
 * the achievements page, which shows no level row while the score is 0. It then raises the score
 * to 10 by sharing the app from the preferences page, and checks the level row, the dated rows, a
 * score badge and the level table in the details screen. awardingRules skips the UI: it stores a
 * user, one pack of three sessions and five suggestibility tests in the local database, and calls
 * AchievementsController directly. It checks listening counts, the streak, the streak reset after
 * a long absence, and the score that every award adds. It ends with the day-boundary date helpers
 * at the end of a non-leap century year.
 */
package com.belvevio.relaxandletgo.home

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepoImpl
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.isNextDayAfter
import com.belvevio.relaxandletgo.isSecondOrLaterDayAfter
import com.belvevio.relaxandletgo.model.Achievements
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.details.AchievementsDetailsFragment
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsFragment
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class AchievementsTest {
    /** J18: a signed-in user's achievements tab, filled by sharing the app, with the level and the level table. */
    @Test fun achievementsTabAndLevel() {
        val home = HomeRun.signInToHome("home-achievements@example.com")
        AppRun.waitFor("the catalogue on Home") { home.findViewById<TextView>(R.id.tvTitleRecommendedSessionTitle)?.text?.isNotEmpty() == true }
        val nav = home.findViewById<AHBottomNavigation>(R.id.bottomNavigation)
        // Fetches a page fragment, selects it in the bottom bar and idles, so the page's views
        // exist before the test uses them.
        fun tab(position: Int) = HomeRun.pages(home)[position].also { nav.currentItem = position; AppRun.idle() }
        val tab = tab(2)
        // Keeps this adapter and reads its list again after sharing, so the same adapter must be
        // updated in place.
        val adapter = (tab.childFragmentManager.fragments.last() as AchievementsFragment).adapter!!
        assertEquals(13, adapter.itemCount) // no level row at score 0
        assertTrue(adapter.list.all { it.dateMs == 0L })
        // share the app on Facebook and Twitter (Preferences > Share)
        val prefs = tab(3)
        prefs.requireView().findViewById<View>(R.id.llShareFriends).performClick()
        AppRun.idle()
        val share = prefs.childFragmentManager.fragments.last().requireView()
        share.findViewById<View>(R.id.cvFacebook).performClick()
        share.findViewById<View>(R.id.cvTwitter).performClick()
        AppRun.idle()
        // Two shares bring the user's score on the server, read back by the local user's id, to
        // 10.
        assertEquals(10, AppRun.remoteUser(App.dbHelper!!.getCurrentUser()!!.id!!)!!.score)
        assertEquals("Hypno-Enthusiast", prefs.requireView().findViewById<TextView>(R.id.tvLevel).text.toString())
        // back on the tab: both dated, the level row at position 3
        tab(2)
        val items = adapter.list
        // At score 10 a level row is inserted at index 3.
        assertEquals(AchievementsAdapter.VIEW_TYPE_LEVEL, items.getOrNull(3)?.type)
        assertEquals(setOf(Achievements.SHARED_APP_TO_FACEBOOK, Achievements.SHARED_APP_TO_TWITTER),
            items.filter { it.dateMs != 0L }.map { it.title }.toSet())
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.rvData)
        // RecyclerView binds only rows on screen, so row() scrolls first and waits until a view
        // holder exists at that position.
        fun row(position: Int): View {
            rv.scrollToPosition(position)
            AppRun.waitFor("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
            return rv.findViewHolderForAdapterPosition(position)!!.itemView
        }
        assertEquals("Hypno-Enthusiast", row(3).findViewById<TextView>(R.id.tvTitle).text.toString())
        // the third score range (30 points) has its own badge
        assertEquals(ContextCompat.getDrawable(home, R.drawable.count_score_3)!!.constantState,
            row(items.indexOfFirst { it.countScore == 30 }).findViewById<TextView>(R.id.tvCount).background.constantState)
        // The Facebook share is dated, so its row shows a date, and tapping it opens the details
        // screen checked below.
        val facebook = row(items.indexOfFirst { it.title == Achievements.SHARED_APP_TO_FACEBOOK })
        assertEquals(View.VISIBLE, facebook.findViewById<View>(R.id.tvDate).visibility)
        facebook.performClick()
        AppRun.idle()
        assertEquals(listOf("Hypno-Newbie" to 1, "Hypno-Enthusiast" to 5, "Hypno-Pro" to 25, "Hypno-Expert" to 50, "Hypno-Guru" to 100),
            (tab.childFragmentManager.fragments.last() as AchievementsDetailsFragment).list.map { it.title to it.countScore })
    }

    /** The rules of AchievementsController for a signed-in user who listens to sessions. */
    @Test fun awardingRules() {
        // Starts from a fresh process state, so no user from another test is stored.
        AppRun.newProcess()
        val app = AppRun.app
        val db = App.dbHelper!!
        HYPSharedPreferences.setIsActiveUser(app, true)
        db.saveCurrentUser(RealmUserModel().apply { id = "home-rules-user"; email = "home-rules@example.com" })
        // All three ordinary sessions belong to LearnSelf, so every listen to them also counts
        // toward that pack.
        db.saveObjectToDB(SessionPack(name = "LearnSelf"))
        listOf("a", "b", "c").forEach { db.saveObjectToDB(Session().apply { realmId = it; sessionPackName = "LearnSelf"; isNewSessionType = true }) }
        // Suggestibility tests use their audio path as realm id and have no pack.
        val tests = (1..5).map { "TestPodcasts/test$it.mp3" }
        tests.forEach { db.saveObjectToDB(Session().apply { realmId = it; isSuggestibilityTest = true; isNewSessionType = true }) }
        val controller = AchievementsController(app, FirebaseUsersRepoImpl(app))
        fun user() = db.getCurrentUser()!!
        fun awarded() = user().achievements.map { it.title }.toSet()
        fun listen(vararg ids: String) = ids.forEach { controller.updateCountOfListeningSession(it) }

        listen("a")
        assertEquals(setOf(Achievements.COMPLETED_1ST_HYPNOSIS_SESSION), awarded())
        // Together with the first call this makes a, a, a, b, c: one session reaches three listens
        // and three different sessions have been heard.
        listen("a", "a", "b", "c")
        assertEquals(1L, user().countOfConsecutiveDays) // all on the same day
        assertTrue(awarded().containsAll(listOf(Achievements.LISTEN_TO_A_SESSION_3_TIMES, Achievements.LISTEN_TO_3_DIFFERENT_SESSIONS)))
        assertEquals(mapOf("a" to 3, "b" to 1, "c" to 1), user().listenedSessions.associate { it.sessionId to it.countOfListened })
        // All five listens so far were in LearnSelf, the only listened pack.
        assertEquals(5, user().listenedSessionsPacks.single().countOfListened)
        assertEquals(6, user().score)
        // a streak: four days in a row up to yesterday, then a session today
        fun lastUsed(daysAgo: Int, streak: Long) = db.saveCurrentUser(user().apply {
            // Last usage is stored in seconds, so the milliseconds are divided by 1000; daysAgo is
            // counted back from now by calendar day.
            lastUsageAppTime = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }.timeInMillis / 1000
            countOfConsecutiveDays = streak
        })
        // A streak of 4 that ended yesterday becomes 5 with a session today, which earns the
        // five-day award.
        lastUsed(1, 4)
        listen("b")
        assertEquals(5L, user().countOfConsecutiveDays)
        assertTrue(Achievements.CONSECUTIVE_DAYS_WITH_A_SESSION_5 in awarded())
        // a long absence (across one or two new years) breaks the streak when Home starts again
        listOf(400, 800).forEach {
            lastUsed(it, 14)
            controller.checkIfUserNotListenedSessionMoreOneDay()
            assertEquals(0L, user().countOfConsecutiveDays)
        }
        // all five suggestibility tests
        listen(*tests.take(4).toTypedArray())
        assertFalse(Achievements.TAKING_ALL_SUGGESTIBILITY_TESTS in awarded())
        listen(tests[4])
        assertTrue(Achievements.TAKING_ALL_SUGGESTIBILITY_TESTS in awarded())
        assertEquals(1 + 2 + 3 + 5 + 10, user().score)
        // The server copy of the user must hold the same total as the local one.
        assertEquals(21, AppRun.remoteUser("home-rules-user")!!.score)
        // the end of 2100, which is not a leap year
        val dec31 = GregorianCalendar(2100, 11, 31, 12, 0).time
        val jan1 = GregorianCalendar(2101, 0, 1, 12, 0).time
        // 2100 is divisible by 100 but not by 400, so it is not a leap year; 1 January 2101 must
        // count as the next day, not as two days later.
        assertTrue(jan1.isNextDayAfter(dec31) && !jan1.isSecondOrLaterDayAfter(dec31))
    }
}
