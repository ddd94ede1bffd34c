/*
 * Covers the app's start path under Robolectric: the launcher activity with its expansion-file
 * downloader, the check of the downloaded file, the choice between the splash video and Welcome,
 * and the crash screen. Each test prepares the app through AppRun and drives real activities and
 * services. It then reads started intents and the latest dialog from Robolectric's shadows. The
 * crash test replaces the JVM's default uncaught-exception handler and its security manager, and
 * restores both in finally blocks so that later tests run with their own.
 */
package com.belvevio.relaxandletgo.welcome

import android.content.ComponentName
import android.view.View
import android.widget.TextView
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity
import cat.ereza.customactivityoncrash.provider.CaocInitProvider
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.AppRun.app
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.expansion.MyDownloaderService
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.splash.LaunchActivity
import com.belvevio.relaxandletgo.ui.splash.SplashActivity
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.expansion.ExpansionFileWriter
import java.io.File
import java.io.RandomAccessFile
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test fun withoutTheExpansionFileTheRefusedLicenceShowsAnErrorAndTheLauncherCloses() {
        // With no expansion file present, the launcher is expected to start the downloader service
        // instead of moving on.
        AppRun.prepare(expansionFile = false)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Only create and start run here. Resume and visible are held back until the service's
        // binder is registered below, so that a bind made from there reaches this service
        // instance.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcher).create().start()
        // the controller starts the downloader service; Android runs it and binds the launcher to it
        val started = shadowOf(app).nextStartedService
        assertEquals(MyDownloaderService::class.java.name, started.component!!.className)
        // startCommand is given flags 0 and start id 1, the values a first start of the service
        // would receive.
        val service = Robolectric.buildService(MyDownloaderService::class.java, started).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyDownloaderService::class.java), service.onBind(started))
        launch.resume().visible()

        // The refused licence is reported asynchronously, so the test polls until a dialog is
        // showing.
        AppRun.waitFor("the download error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_body).text.startsWith("Download canceled"))
        // While the error is showing, no further activity may have been started.
        assertNull(shadowOf(app).nextStartedActivity)
        dialog.findViewById<View>(R.id.btnOk).performClick()
        assertTrue(launch.get().isFinishing)
    }

    @Test fun aDamagedExpansionFileShowsAnErrorAndTheLauncherCloses() {
        AppRun.prepare()
        // one byte of the file's data changed, its size kept
        RandomAccessFile(File(app.obbDir, ExpansionFileWriter.FILE_NAME), "rw").use { it.seek(it.length() / 2); it.write(1) }
        val launch = AppRun.launch()
        AppRun.waitFor("the check's error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("The downloaded files are damaged", dialog.findViewById<TextView>(R.id.tv_body).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
        dialog.findViewById<View>(R.id.btnOk).performClick()
        assertTrue(launch.isFinishing)
    }

    @Test fun theLauncherOpensTheSplashVideoThenWelcomeUnlessTheUserTurnedTheVideoOff() {
        AppRun.prepare()
        AppRun.launch()
        val splash = AppRun.follow(SplashActivity::class.java)
        // peek leaves the queued intent in place; null here means Welcome has not been started
        // while the video plays.
        assertNull("welcome waits for the video", shadowOf(app).peekNextStartedActivity())
        AppRun.follow(WelcomeActivity::class.java)
        assertTrue(splash.isFinishing)

        // With the current user's video turned off, a fresh splash must start Welcome at once
        // during setup and finish itself.
        App.dbHelper!!.saveCurrentUser(RealmUserModel().apply { id = "video-off"; isSplashVideoDisabled = true })
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test fun anUncaughtExceptionOpensTheCrashScreenWhichRestartsFromTheLauncher() {
        // Kept so that the finally block can restore it, because the init provider replaces the
        // default handler.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        try {
            // Android runs the declared init provider at process start; it installs the crash handler
            Robolectric.setupContentProvider(CaocInitProvider::class.java, "${app.packageName}.customactivityoncrashinitprovider")
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            // The handler ends the process after starting the error activity; the wrapper turns
            // that exit into a swallowed exception.
            withoutProcessExit { handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom in a test")) }

            val intent = shadowOf(app).nextStartedActivity
            assertEquals(DefaultErrorActivity::class.java.name, intent.component!!.className)
            val screen = Robolectric.buildActivity(DefaultErrorActivity::class.java, intent).setup().get()
            // The filter keeps only the two button labels, in their on-screen order, so other
            // texts on the screen do not affect the check.
            assertEquals(listOf("Restart app", "Error details"),
                AppRun.texts(screen.window.decorView).filter { it == "Restart app" || it == "Error details" })
            screen.findViewById<View>(R.id.customactivityoncrash_error_activity_more_info_button).performClick()
            // The details dialog must include the thrown exception's message.
            assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains("boom in a test"))

            // Restart also ends the process, so it runs inside the same wrapper.
            withoutProcessExit { screen.findViewById<View>(R.id.customactivityoncrash_error_activity_restart_button).performClick() }
            assertEquals(LaunchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    /** The crash screen ends the process after it starts an activity; the test's JVM must go on. */
    @Suppress("DEPRECATION")
    private fun withoutProcessExit(block: () -> Unit) {
        // Every permission check passes except exit, which throws. Any SecurityException raised in
        // the block is swallowed, not only the one from exit.
        System.setSecurityManager(object : SecurityManager() {
            // Both checkPermission overloads allow everything, because the default ones could
            // refuse other steps of the test, including removing this manager in the finally
            // block.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("process exit $status")
        })
        try {
            block()
        } catch (expected: SecurityException) {
        } finally {
            // Removing the manager is itself permission-checked, and the overrides above allow it.
            System.setSecurityManager(null)
        }
    }
}
