/*
 * Tests of what Home stores and restores on its first starts. signedInUserGetsDataRestored gives a
 * paying user server-side listening history, favourites, pack counts and a streak. It checks that
 * Home copies these into the local sessions, awards the matching achievements, starts background
 * music and orders the tailored packs by listens. It then moves the server's last-usage time two
 * days back, starts Home again and checks the broken streak and the unchanged counts.
 * previousVersionDataCarriedOver stores old-style sessions and preferences and checks that Home
 * replaces them with new sessions and moves the counts into a temporary user.
 */
package com.belvevio.relaxandletgo.home

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.StoreAccount
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.Achievements
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.model.firebase.FirebaseSession
import com.belvevio.relaxandletgo.model.firebase.FirebaseSessionPack
import com.belvevio.relaxandletgo.service.BackgroundMusicService
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievementParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.home.HomeFragment
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeSeedingTest {
    /**
     * Five suggestibility test paths; the signed-in test treats the first one as never listened
     * to.
     */
    private val tests = listOf("about_suggestibility", "eye_closure_test", "hand_tingling_test", "swallowing_test",
        "arms_rising_and_falling_test").map { "TestPodcasts/$it.mp3" }
    private val deepSleep = "com.hypnocloudllc.deepsleep.first"
    private val calm = "com.hypnocloudllc.deepsleep.cf_calm"

    private fun awarded() = App.dbHelper!!.getCurrentUser()!!.achievements.map { it.title }.toSet()
    /**
     * Drains the services started so far; any() stops at the first BackgroundMusicService and
     * returns false once the queue runs empty.
     */
    private fun musicStarted() = generateSequence { shadowOf(AppRun.app).nextStartedService }
        .any { it.component?.className == BackgroundMusicService::class.java.name }
    private fun waitForHome(home: HomeActivity) = AppRun.waitFor("the catalogue on Home") {
        home.findViewById<TextView>(R.id.tvTitleRecommendedSessionTitle)?.text?.isNotEmpty() == true
    }
    /**
     * Names of the packs in the tailored list of Home's first page.
     */
    private fun tailored(home: HomeActivity) =
        (HomeRun.pages(home)[0].childFragmentManager.fragments.first() as HomeFragment).adapter!!.list.map { it.name }

    /** J9: a paying user with data on the server signs in on a new device; Home seeds, restores and checks; then starts again. */
    @Test fun signedInUserGetsDataRestored() {
        // Owning the yearly subscription makes Home mark the user as pro; the finally block
        // removes it even when an assertion fails.
        StoreAccount.owns("sub_yearly")
        try {
            val home = HomeRun.signInToHome("home-restore@example.com") {
                // drop(1) leaves four tests, each listened to once.
                tests.drop(1).forEach { listenedSessions.add(FirebaseSession(it, 1)) }
                listenedSessions.add(FirebaseSession(deepSleep, 4))
                favoritesSessions.add(FirebaseSession(deepSleep, 4))
                listenedSessionsPacks.add(FirebaseSessionPack("SleepAndRelaxation", 4))
                listenedSessionsPacks.add(FirebaseSessionPack("LearnSelf", 7))
                countOfConsecutiveDays = 3
                lastUsageAppTime = System.currentTimeMillis() / 1000
            }
            waitForHome(home)
            assertTrue(HYPSharedPreferences.getIsProUser(home))
            val db = App.dbHelper!!
            // about_suggestibility has no remote record, so its count stays 0.
            assertEquals(listOf(0, 1, 1, 1, 1), tests.map { db.getSessionById(it)!!.countOfListening })
            db.getSessionById(deepSleep)!!.let { assertEquals(4, it.countOfListening); assertTrue(it.isFavorite) }
            // The first session, a session heard three times (deepSleep, 4 times) and three
            // different sessions are awarded; the streak of 3 stays below the five-day award.
            assertEquals(setOf(Achievements.COMPLETED_1ST_HYPNOSIS_SESSION, Achievements.LISTEN_TO_A_SESSION_3_TIMES,
                Achievements.LISTEN_TO_3_DIFFERENT_SESSIONS), awarded())
            assertTrue(musicStarted())
            // packs listened to, most first; a pro user's recommendation is from the most listened pack; the stats
            assertEquals(listOf("LearnSelf", "SleepAndRelaxation"), tailored(home))
            assertEquals(db.getSessionPackByName("LearnSelf")!!.title, home.findViewById<TextView>(R.id.tvRecommendedSessionPackTitle).text)
            // The remote streak of 3 is shown as is, because the last usage was just now.
            assertEquals("3", home.findViewById<TextView>(R.id.tvConsecutiveDays).text)
            home.findViewById<View>(R.id.clStats).performClick()
            AppRun.idle()
            assertTrue(HomeRun.pages(home)[home.findViewById<ViewPager>(R.id.vpHomeContainer).currentItem] is AchievementParentFragment)

            // the next start, two days later: the data is in place, restored again, and the streak is checked
            FirebaseDatabase.getInstance().getReference("users/${db.getCurrentUser()!!.id}/lastUsageAppTime")
                .setValue(System.currentTimeMillis() / 1000 - 2 * 86400)
            val next = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            waitForHome(next)
            // A two-day gap resets the streak to 0.
            assertEquals("0", next.findViewById<TextView>(R.id.tvConsecutiveDays).text)
            // Restoring again sets the count to 4 rather than adding another 4.
            assertEquals(4, db.getSessionById(deepSleep)!!.countOfListening)
            assertEquals(listOf("LearnSelf", "SleepAndRelaxation"), tailored(next))
        } finally {
            StoreAccount.clear()
        }
    }

    /** J9, the other first start: the database holds the previous version's data; it is carried over. */
    @Test fun previousVersionDataCarriedOver() {
        val db = App.dbHelper!!
        // Old sessions have their own realm ids; featureId names the new session that receives
        // their counts.
        db.saveObjectToDB(Session().apply { realmId = "old-1"; featureId = deepSleep; countOfListening = 2; isFavorite = true })
        db.saveObjectToDB(Session().apply { realmId = "old-2"; featureId = calm; countOfListening = 1 })
        // An old suggestibility test has no featureId and is matched to the new test through its
        // storageUrl.
        db.saveObjectToDB(Session().apply { realmId = "old-3"; isSuggestibilityTest = true; storageUrl = tests[1]; countOfListening = 1 })
        db.saveObjectToDB(SessionPack(name = "SleepAndRelaxation", countOfListening = 3))
        HYPSharedPreferences.setCountConsecutiveDays(AppRun.app, 2)
        HYPSharedPreferences.setBackgroundMusic(AppRun.app, false)
        waitForHome(AppRun.toHome())
        // After the migration, only new-type sessions remain and none has an old id.
        assertTrue(db.getObjectListByClass(Session())!!.all { (it as Session).isNewSessionType && !it.realmId!!.startsWith("old-") })
        assertTrue(db.getSessionById(deepSleep)!!.isFavorite)
        // the old counts are on the new sessions, and with the old preferences in a user of this version
        val user = db.getCurrentUser()!!
        // Without an account, the carried-over data goes into a temporary user.
        assertEquals("idForTempUser", user.id)
        assertEquals(2L, user.countOfConsecutiveDays)
        // The old preference that disabled background music is copied into the user, and the music
        // service is not started.
        assertFalse(user.isBackgroundMusicEnabled || musicStarted())
        assertEquals(mapOf(deepSleep to 2, calm to 1, tests[1] to 1), user.listenedSessions.associate { it.sessionId to it.countOfListened })
        assertEquals(listOf(deepSleep), user.favoritesSessions.map { it.sessionId })
        assertEquals(listOf("SleepAndRelaxation" to 3), user.listenedSessionsPacks.map { it.sessionPackName to it.countOfListened })
        // Three different sessions were listened to, but none three times (the highest count is
        // 2), so that award is not given.
        assertEquals(setOf(Achievements.COMPLETED_1ST_HYPNOSIS_SESSION, Achievements.LISTEN_TO_3_DIFFERENT_SESSIONS), awarded())
    }
}
