package com.belvevio.relaxandletgo.player

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.vending.expansion.zipfile.APKExpansionSupport
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.service.BackgroundMusicService
import com.belvevio.relaxandletgo.service.PlayerService
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity
import com.belvevio.relaxandletgo.ui.splash.LaunchActivity
import com.belvevio.relaxandletgo.ui.splash.SplashActivity
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The host's part for these tests (media, services and activities as Android runs them) and the taps they share. */
object PlayerRun {
    val app get() = AppRun.app

    /** Robolectric names a file-descriptor source by its offset: the zip's entries are registered by theirs. */
    fun registerZipMedia(durationMs: Int, vararg entries: String): List<DataSource> {
        DataSource.setFileDescriptorTransform { _, offset -> "fd@$offset" }
        val zip = APKExpansionSupport.getAPKExpansionZipFile(app, 63, 0).allEntries
        return entries.map { entry -> "fd@" + zip.first { it.mFileName == "$entry.mp3" }.offset }
            .onEach { AppRun.registerMedia(it, durationMs) }.map { DataSource.toDataSource(it) }
    }

    /** The media players the app makes from now on. */
    fun players(): List<MediaPlayer> = mutableListOf<MediaPlayer>().also { list ->
        ShadowMediaPlayer.setCreateListener { player, _ -> list += player }
    }

    fun List<MediaPlayer>.playing(source: DataSource) = last { shadowOf(it).dataSource == source }

    /** A user who signed up on an earlier run (and took the letters): the launcher goes on to Home. */
    fun returningUserToHome(email: String): ActivityController<HomeActivity> {
        App.dbHelper!!.saveCurrentUser(RealmUserModel().apply {
            id = "uid" + email.filter { it.isLetterOrDigit() }; this.email = email; name = "Robin"; isSubscribedForInboxMessages = true
        })
        HYPSharedPreferences.setIsActiveUser(app, true)
        HYPSharedPreferences.setFirstLaunch(app)
        AppRun.prepare()
        registerZipMedia(1000, "Background/serenity")
        return launchToHome()
    }

    /** From the launcher to Home; each screen that hands on is stopped once the next shows. */
    fun launchToHome(): ActivityController<HomeActivity> {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        return next(HomeActivity::class.java, next(WelcomeActivity::class.java, next(SplashActivity::class.java, launch)))
    }

    private fun <T : Activity> next(type: Class<T>, previous: ActivityController<*>): ActivityController<T> {
        var intent: Intent? = null
        AppRun.waitFor("${type.simpleName} to start") {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup().also { previous.pause().stop(); AppRun.idle() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> shown(root: View, id: Int): T? = when {
        root.id == id && root.isShown -> root as T
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown<T>(root.getChildAt(it), id) }
        else -> null
    }

    fun <T : View> shown(activity: Activity, id: Int): T = shown<T>(activity.window.decorView, id)!!

    fun tap(activity: Activity, id: Int) {
        shown<View>(activity, id).performClick()
        AppRun.idle()
    }

    fun toolbarBack(root: View, toolbarId: Int) {
        val toolbar = shown<Toolbar>(root, toolbarId)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        AppRun.idle()
    }

    /** The texts of the dialogs showing. */
    fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { AppRun.texts(it.window!!.decorView) }

    /** The subscription offer Home shows after the first launch's welcome pages. */
    fun subscriptionOffer(home: HomeActivity): Dialog {
        AppRun.waitFor("the subscription offer") { home.dialog?.dialog?.isShowing == true }
        return home.dialog!!.requireDialog()
    }

    fun closeSubscriptionOffer(home: HomeActivity) = toolbarBack(subscriptionOffer(home).window!!.decorView, R.id.toolbar)

    /** Home's "Free sessions": the coronavirus-relief pack. */
    fun openFreeSessions(home: Activity) {
        // Home's pages are set once the user's data is restored
        AppRun.waitFor("Home") { shown<View>(home.window.decorView, R.id.btnCoronavirusSessions) != null }
        tap(home, R.id.btnCoronavirusSessions)
        AppRun.waitFor("the free sessions") { (shown<RecyclerView>(home.window.decorView, R.id.rvSessions)?.childCount ?: 0) > 2 }
    }

    fun tapSession(home: Activity, title: String) {
        val list = shown<RecyclerView>(home, R.id.rvSessions)
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in AppRun.texts(it) }.performClick()
        AppRun.idle()
    }

    /** Plays the free "Stress Relief" (1 s long) to its end. */
    fun finishFreeSession(home: Activity, services: Services): SessionFinishedActivity {
        registerZipMedia(1000, "FreePodcasts/SR_Stress_Relief")
        openFreeSessions(home)
        tapSession(home, "Stress Relief")
        services.deliver()
        return AppRun.follow(SessionFinishedActivity::class.java).also { services.deliver() }
    }

    /** The services as Android runs them: bound, started and stopped by the app. */
    class Services {
        lateinit var player: ServiceController<PlayerService>
        var music: ServiceController<BackgroundMusicService>? = null
        var playerStops = 0

        init { newPlayer() }

        private fun newPlayer() {
            player = Robolectric.buildService(PlayerService::class.java).create()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), player.get().onBind(null))
        }

        /** Ends the player service if the app stopped it, then delivers the start intents sent since; returns those. */
        fun deliver(): List<Intent> {
            if (generateSequence { shadowOf(app).nextStoppedService }.toList().any { it.component?.className == PlayerService::class.java.name }) {
                playerStops++
                player.destroy()
                newPlayer()
            }
            val sent = generateSequence { shadowOf(app).nextStartedService }.toList()
            sent.forEach { intent ->
                when (intent.component?.className) {
                    PlayerService::class.java.name -> player.get().onStartCommand(intent, 0, 1)
                    // Android lists it as running at once (BackgroundMusicService.isRunning): so is Robolectric told
                    BackgroundMusicService::class.java.name -> if (music == null) {
                        music = Robolectric.buildService(BackgroundMusicService::class.java).create()
                        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
                            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, BackgroundMusicService::class.java) }))
                        music!!.get().onStartCommand(intent, 0, 1)
                    }
                }
            }
            AppRun.idle()
            return sent
        }
    }
}
