package com.belvevio.relaxandletgo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.model.FirebaseUserModel
import com.belvevio.relaxandletgo.service.PlayerService
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.splash.LaunchActivity
import com.belvevio.relaxandletgo.ui.splash.SplashActivity
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.belvevio.relaxandletgo.utils.CurrPendingActivityResult
import com.belvevio.relaxandletgo.utils.DataHolder
import com.belvevio.relaxandletgo.utils.DeepLinkingCurrentPath
import com.belvevio.relaxandletgo.utils.NeedToOfferLinking
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stubs.expansion.ExpansionFileWriter
import stubs.server.ActiveCampaignServer
import stubs.server.AudioFileHost
import java.io.File
import java.nio.file.Files
import java.time.Duration
import unnamed.SessionPacks

/**
 * Boots the app under Robolectric as Android does, with what it needs from stubs/ running: the local
 * ActiveCampaign and audio hosts, the expansion file in the OBB folder, and the media the host plays.
 * Used by the start command (Start) and the tests.
 */
object AppRun {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The host's part, before the launcher starts, in a new process; [expansionFile] false leaves the OBB folder empty. */
    fun prepare(expansionFile: Boolean = true) {
        newProcess()
        ActiveCampaignServer.start()
        ActiveCampaignServer.reset()
        AudioFileHost.start(Files.createTempDirectory("audio-host").toFile())
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "${app.packageName}.lifecycle-process")
        ShadowEnvironment.addExternalDir(Files.createTempDirectory("external").toFile().path)
        if (expansionFile) ExpansionFileWriter.write(app.obbDir)
        registerMedia(Uri.parse("android.resource://${app.packageName}/${R.raw.splash_video}").toString())
    }

    /**
     * A new process, as on Android: Robolectric renews the Application for each test, not the static state.
     * The store's account (StoreAccount) and the servers' data outlive the process, as they do on a device.
     */
    fun newProcess() {
        // a new EventBus: earlier tests' screens stay registered in the old one
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        // the billing singleton must belong to this test's Application
        ReflectionHelpers.setStaticField(BillingRepository::class.java, "instance", null)
        ReflectionHelpers.setStaticField(Class.forName("com.belvevio.relaxandletgo.AppKt"), "numStarted", 0)
        val process = ProcessLifecycleOwner.get()
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)
            .forEach { (field, value) -> ReflectionHelpers.setField(process, field, value) }
        (process.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        PlayerService.currentUrl = null
        PlayerService.currentSession = null
        // the catalogue's packs as built (the migration of old data writes listening counts into them)
        SessionPacks.items.forEach { it.countOfListening = 0 }
        NeedToOfferLinking.needToOfferLinking = false
        DeepLinkingCurrentPath.path = null
        CurrPendingActivityResult.pendingActivityResult = null
        DataHolder.remove("show subscriptions")
        FirebaseAuth.getInstance().signOut()
    }

    /** Robolectric's MediaPlayer plays what the host registers for a data source. */
    fun registerMedia(source: String, durationMs: Int = 1000) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), ShadowMediaPlayer.MediaInfo(durationMs, 0))
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, its clock going on with the real one, until [done] holds. */
    fun waitFor(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun launch(): LaunchActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
    }

    /** Waits for the app to start an activity of [type], then creates and shows it as Android would. */
    fun <T : Activity> follow(type: Class<T>): T {
        var intent: Intent? = null
        waitFor("${type.simpleName} to start") {
            intent = shadowOf(app).nextStartedActivity
            while (intent != null && intent!!.component?.className != type.name) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /**
     * The first launch as a user makes it: the launcher, the splash video to its end, the welcome
     * pages closed, sign-up closed ("later"), then Home. [seen] gets each screen as it shows.
     */
    fun toHome(seen: (Activity) -> Unit = {}): HomeActivity {
        prepare()
        seen(launch())
        seen(follow(SplashActivity::class.java))
        val welcome = follow(WelcomeActivity::class.java)
        seen(welcome)
        view<View>(welcome, R.id.ivClose).performClick()
        idle()
        seen(welcome)
        view<View>(welcome, R.id.ivClose).performClick()
        return follow(HomeActivity::class.java).also(seen)
    }

    /** The user's data on the server (the Realtime Database). */
    fun remoteUser(id: String): FirebaseUserModel? {
        var user: FirebaseUserModel? = null
        FirebaseDatabase.getInstance().getReference("users").child(id).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { user = snapshot.getValue(FirebaseUserModel::class.java) }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return user
    }

    fun <T : View> view(activity: Activity, id: Int): T = activity.findViewById<T>(id)

    /** The texts of the views shown on the screen, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
