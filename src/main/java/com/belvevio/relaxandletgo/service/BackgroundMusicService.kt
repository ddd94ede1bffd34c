/*
 * Plays the app's background music through a BackgroundMusicController and lets other components
 * switch it on or off, or pause and resume it, by posting EventBus events. onStartCommand creates
 * the controller and registers for events, but only while the app has a current activity. Before
 * that call the controller is null, so any event is a no-op because of the safe calls. onDestroy
 * unregisters and stops the music. isRunning lets callers check for a running instance.
 */
package com.belvevio.relaxandletgo.service

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.eventBus.OnPauseResumeBackgroundMusic
import com.belvevio.relaxandletgo.eventBus.SwitchBackgroundMusic
import com.belvevio.relaxandletgo.ui.home.parts.BackgroundMusicController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class BackgroundMusicService : Service() {
    private var backgroundMusicPlayer: BackgroundMusicController? = null
    /**
     * Returning null means clients cannot bind, so the service can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")

        // Music starts only while the app has a current activity; otherwise the service stops
        // itself without registering for events. A repeated start keeps the player and the
        // registration it already has.
        if ((applicationContext as App).currentActivity != null) {

            // The Elvis operator reuses an existing controller, so a second start does not create
            // a second player.
            backgroundMusicPlayer = backgroundMusicPlayer ?: BackgroundMusicController(applicationContext)
            backgroundMusicPlayer?.startBGMusic()
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        } else
            stopSelf()
        // The default Service result is START_STICKY on current target SDKs, so the system may
        // recreate the service with a null intent.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also runs when stopSelf was called before any registration. If unregister throws,
        // stopBGMusic is skipped, and the exception is swallowed.
        try {
            EventBus.getDefault().unregister(this)
            backgroundMusicPlayer?.stopBGMusic()
        } catch (e: Exception) {
        }
    }

    /**
     * This handler uses startBGMusic and stopBGMusic, while the pause handler below uses the
     * controller's pause and start.
     */
    @Subscribe
    fun switchMusic(switchBackgroundMusic: SwitchBackgroundMusic) {
        if (switchBackgroundMusic.isEnabled)
            backgroundMusicPlayer?.startBGMusic()
        else
            backgroundMusicPlayer?.stopBGMusic()
    }


    @Subscribe
    fun onPauseResumeBackgroundMusic(event: OnPauseResumeBackgroundMusic) {
        if(event.isPauseMusic)
            backgroundMusicPlayer?.pause()
        else
            backgroundMusicPlayer?.start()
    }


    companion object {
        /**
         * Lists running services with no count limit and matches this class by name. Since API 26
         * the list holds only the caller's own services, which still includes this one.
         */
        fun isRunning(context: Context): Boolean {
            val manager =
                context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (BackgroundMusicService::class.java.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }

}
