/*
 * Drives the session player end to end under Robolectric through the PlayerRun helpers. Each test
 * first records the media players the app creates, then brings up Home and builds a
 * PlayerRun.Services, which hands the service start and stop intents the app sent to the player
 * and background-music services. The checks read shadow MediaPlayer states, the foreground
 * notification, seek positions, the finished screen, downloaded files, share links and database
 * lookups. Order matters: players() must run before anything plays so its create listener sees
 * every player, media must be registered before the tap that plays it, and Services must exist
 * before a session is tapped so the player screen binds to its service.
 */
package com.belvevio.relaxandletgo.player

import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.player.PlayerRun.playing
import com.belvevio.relaxandletgo.player.PlayerRun.shown
import com.belvevio.relaxandletgo.player.PlayerRun.tap
import com.belvevio.relaxandletgo.service.BackgroundMusicService
import com.belvevio.relaxandletgo.service.PlayerService
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.library.adapter.SessionsAdapter
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import stubs.server.AudioFileHost
import java.io.File
import java.time.Duration
import java.util.TimerTask

/**
 * Each test starts from a fresh Robolectric application, so the players, services and preferences
 * of one test do not reach the next.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app get() = AppRun.app

    /**
     * The entry is registered as 60 s long so positions come out round: 50% is 30000 ms, +15 s
     * gives 45000 and -15 s gives 30000 again, each checked within 100 ms.
     */
    @Test fun freeSessionPlaysFromTheExpansionZipSeeksAndFinishes() {
        val players = PlayerRun.players()
        val home = AppRun.toHome()
        // The offer dialog covers Home after the first launch's welcome pages, so it is closed
        // before Home's views are tapped.
        PlayerRun.closeSubscriptionOffer(home)
        val entry = PlayerRun.registerZipMedia(60000, "FreePodcasts/SR_Stress_Relief").single()
        // Its constructor creates the player service and registers its binder, so the bind the
        // player screen makes reaches this instance.
        val services = PlayerRun.Services()
        PlayerRun.openFreeSessions(home)
        PlayerRun.tapSession(home, "Stress Relief")
        // deliver returns every start intent sent since the last call; single asserts exactly one
        // start-or-pause request, and its media key is the entry name without the .mp3 suffix.
        val start = services.deliver().single { it.action == PlayerService.ACTION_START_OR_PAUSE_PLAYER }
        assertEquals("FreePodcasts/SR_Stress_Relief", start.getStringExtra(PlayerService.MEDIA_FILE_KEY))
        // playing takes the last created player whose data source is the entry's fd@offset source,
        // so a player made later for the same entry would be the one checked.
        val player = players.playing(entry)
        assertEquals(State.STARTED, shadowOf(player).state)
        // the notification, while it plays, opens Home
        val service = shadowOf(services.player.get())
        assertEquals(101, service.lastForegroundNotificationId)
        val notification = service.lastForegroundNotification
        assertEquals("Stress Relieving Hypnosis", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Stress Relief is playing", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(HomeActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // paused and played again within a second: the timer of the first start ends
        val firstTimer = PlayerService.currentTimer!!
        tap(home, R.id.btnPlayerPlay)
        tap(home, R.id.btnPlayerPlay)
        // Both taps' intents are passed in the order they were sent, pause and then play, so the
        // same player ends STARTED again.
        services.deliver()
        assertEquals(State.STARTED, shadowOf(player).state)
        assertThrows(IllegalStateException::class.java) { firstTimer.schedule(object : TimerTask() { override fun run() {} }, 0) }
        // the share link
        shadowOf(home).clickMenuItem(R.id.menuShare)
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://share.example/session_com_belvevio_stressRelief_first", share.getStringExtra(Intent.EXTRA_TEXT))
        // seek to the half, +15 s, -15 s
        val seekBar = shown<SeekBar>(home, R.id.progressPlayer)
        seekBar.progress = 50
        // Setting progress in code sends no touch events, so the stop-tracking callback is called
        // by hand; that callback is the seek the test checks.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        services.deliver()
        assertEquals(30000.0, player.currentPosition.toDouble(), 100.0)
        tap(home, R.id.btnForward)
        services.deliver()
        assertEquals(45000.0, player.currentPosition.toDouble(), 100.0)
        tap(home, R.id.btnBackward)
        services.deliver()
        assertEquals(30000.0, player.currentPosition.toDouble(), 100.0)
        // one tap on the title does nothing; two taps go to the end: the session finishes, the
        // player closes and stops
        tap(home, R.id.tvPlayerTitle)
        services.deliver()
        assertEquals(30000.0, player.currentPosition.toDouble(), 100.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        tap(home, R.id.tvPlayerTitle)
        tap(home, R.id.tvPlayerTitle)
        services.deliver()
        // Reaching the end of the media makes the app start the finished screen; follow returns
        // that activity.
        val finished = AppRun.follow(SessionFinishedActivity::class.java)
        assertTrue(finished.findViewById<TextView>(R.id.tvSessionDescription).text.startsWith("Stress Relieving Hypnosis "))
        // This delivery passes the stop sent as the session ends: deliver destroys the player
        // service and builds a new one, which playerStops counts as 1, and the released player is
        // in State.END.
        services.deliver()
        assertEquals(1, services.playerStops)
        assertEquals(State.END, shadowOf(player).state)
        AppRun.waitFor("the player to close") { shown<TextView>(home.window.decorView, R.id.tvPlayerTitle) == null }
        // signed out, a session to download sends to sign-up
        PlayerRun.tapSession(home, "Strengthen Your Immune System")
        tap(home, R.id.btnStartDownload)
        assertNotNull(shown(home, R.id.btnSignUp))
    }

    @Test fun aSignedInUserDownloadsASessionAndItPlays() {
        val players = PlayerRun.players()
        val first = PlayerRun.returningUserToHome("download@example.com")
        val home = first.get()
        val services = PlayerRun.Services()
        // The session is read by its realm id so the later checks can use its title, audio path
        // and storage URL.
        val session = App.dbHelper!!.getSessionById("com.belvevio.healing.Strengthen_Your_Immune_System")!!
        PlayerRun.openFreeSessions(home)
        PlayerRun.tapSession(home, session.title!!)
        // the host has no such file yet: the error shows
        tap(home, R.id.btnStartDownload)
        AppRun.waitFor("the download error") { PlayerRun.dialogTexts().any { "404" in it } }
        ShadowDialog.getLatestDialog().dismiss()
        // Leaving the player by the toolbar's back button stops the player service, seen as one
        // stop after delivery.
        PlayerRun.toolbarBack(home.window.decorView, R.id.toolbarPlayer)
        services.deliver()
        assertEquals(1, services.playerStops)
        // now it has: the file is downloaded, saved for the session and played
        AudioFileHost.putPlaceholderMp3(session.audio)
        // The download target the app is expected to use: media/<realmId>.mp3 under filesDir.
        val file = File(app.filesDir, "media/${session.realmId}.mp3")
        PlayerRun.tapSession(home, session.title!!)
        // performClick is called without the idle that tap adds, so the loading spinner can be
        // seen before the download ends.
        shown<View>(home, R.id.btnStartDownload).performClick()
        assertNotNull(shown(home, R.id.pbLoading))
        // The stored storageUrl marks the download as done; the adapter's row is then checked too,
        // so the shown list carries the new path.
        AppRun.waitFor("the download") { App.dbHelper!!.getSessionById(session.realmId)!!.storageUrl == file.path }
        val row = (shown<RecyclerView>(home, R.id.rvSessions).adapter as SessionsAdapter).list.first { it.realmId == session.realmId }
        assertEquals(file.path, row.storageUrl)
        // The last start intent sent after the download hands the player the local file path
        // instead of the remote audio.
        assertEquals(file.path, services.deliver().last().getStringExtra(PlayerService.MEDIA_FILE_KEY))
        // the player can't open the file at first; once it can, play loads it
        AppRun.registerMedia(file.path)
        tap(home, R.id.btnPlayerPlay)
        services.deliver()
        assertEquals(State.STARTED, shadowOf(players.playing(DataSource.toDataSource(file.path))).state)
        assertEquals(1, App.dbHelper!!.getSessionById(session.realmId)!!.countOfListening)
        // started again, the session still plays its downloaded file
        PlayerRun.toolbarBack(home.window.decorView, R.id.toolbarPlayer)
        // Home is destroyed and the app launched again from the launcher, so the session's file
        // path has to come from the database.
        first.pause().stop().destroy()
        val again = PlayerRun.launchToHome().get()
        services.deliver()
        PlayerRun.openFreeSessions(again)
        PlayerRun.tapSession(again, session.title!!)
        val start = services.deliver().single { it.action == PlayerService.ACTION_START_OR_PAUSE_PLAYER }
        assertEquals(file.path, start.getStringExtra(PlayerService.MEDIA_FILE_KEY))
    }

    @Test fun backgroundMusicLoopsAndFollowsThePlayerTheAppAndTheSwitch() {
        val players = PlayerRun.players()
        val homeController = PlayerRun.returningUserToHome("music@example.com")
        val home = homeController.get()
        // Only the first source, serenity, is kept; Stress Relief's entry is registered for the
        // session played later.
        val (serenity) = PlayerRun.registerZipMedia(1000, "Background/serenity", "FreePodcasts/SR_Stress_Relief")
        val services = PlayerRun.Services()
        // Delivery creates the music service once and lists it as running in the shadow
        // ActivityManager before passing its start intent.
        assertTrue(services.deliver().any { it.component!!.className == BackgroundMusicService::class.java.name })
        val music = players.playing(serenity)
        assertEquals(State.STARTED, shadowOf(music).state)
        assertTrue(music.isLooping)
        // started again while it runs, it goes on with the same player
        services.music!!.get().onStartCommand(Intent(app, BackgroundMusicService::class.java), 0, 2)
        assertEquals(listOf(music), players.filter { shadowOf(it).state == State.STARTED })
        // a session pauses it, leaving the player resumes it
        PlayerRun.openFreeSessions(home)
        PlayerRun.tapSession(home, "Stress Relief")
        services.deliver()
        assertEquals(State.PAUSED, shadowOf(music).state)
        PlayerRun.toolbarBack(home.window.decorView, R.id.toolbarPlayer)
        services.deliver()
        assertEquals(State.STARTED, shadowOf(music).state)
        // the app out of sight pauses it, back in sight resumes it
        homeController.pause().stop()
        assertEquals(State.PAUSED, shadowOf(music).state)
        homeController.restart().resume()
        assertEquals(State.STARTED, shadowOf(music).state)
        // the switch in Preferences turns it off, then on again
        home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 3
        tap(home, R.id.llBackgroundMusic)
        // Switching off releases the music player; switching on makes a new player for the same
        // source, which playing picks as the last one.
        assertEquals(State.END, shadowOf(music).state)
        tap(home, R.id.llBackgroundMusic)
        assertEquals(State.STARTED, shadowOf(players.playing(serenity)).state)
        // No start intent was sent since the last delivery: neither the lifecycle changes nor the
        // switch went through startService.
        assertTrue(services.deliver().isEmpty())
    }

    @Test fun aSuggestibilityTestSharesTheLinkOfItsSession() {
        val home = PlayerRun.returningUserToHome("share@example.com").get()
        AppRun.waitFor("Home") { shown<View>(home.window.decorView, R.id.btnCoronavirusSessions) != null }
        home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 3
        tap(home, R.id.llSuggestibilityTest)
        tap(home, R.id.llIntroduction)
        shadowOf(home).clickMenuItem(R.id.menuShare)
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Unlike the free session in the first test, this link is built from the test session's
        // audio path rather than from a package-style id.
        assertEquals("https://share.example/session_TestPodcasts/about_suggestibility_mp3", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * The longer id is saved first and shares a prefix with the one looked up, so getById must
     * match the whole id; a trailing part of an id must find nothing.
     */
    @Test fun anIdFindsOnlyItsOwnSession() {
        val db = App.dbHelper!!
        db.saveObjectToDB(Session().apply { realmId = "com.example.relax.first2"; title = "Second" })
        db.saveObjectToDB(Session().apply { realmId = "com.example.relax.first"; title = "First" })
        assertEquals("First", db.getById("com.example.relax.first", Session::class.java)?.title)
        assertNull(db.getById("relax.first", Session::class.java))
    }
}
