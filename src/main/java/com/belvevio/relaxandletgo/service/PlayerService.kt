/*
 * Plays one audio track at a time in a foreground service and reports its progress to a single
 * bound listener. Callers send intents through the companion helpers, and onStartCommand
 * dispatches them to load, toggle or seek the shared MediaPlayer and to post the ongoing
 * notification through startForeground. Track identity lives in the companion's currentUrl and
 * currentSession, which the binder checks so that a listener only hears about the track it asked
 * for. PlayerBinder keeps lastStatus, which start, pause, completion and the once-a-second timer
 * update before forwarding events, and subscribe replays that status to a listener that binds
 * late.
 */
package com.belvevio.relaxandletgo.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.android.vending.expansion.zipfile.APKExpansionSupport
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.utils.RequestCodes
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.notificationManager
import org.jetbrains.anko.runOnUiThread
import timber.log.Timber

/**
 * Holds one MediaPlayer for its whole lifetime; once onDestroy has released it, this instance
 * cannot play again.
 */
class PlayerService : Service() {

    companion object {

        /**
         * Intent keys shared by the companion helpers and onStartCommand; each helper's action
         * must match a branch of the when there.
         */
        const val MEDIA_FILE_KEY = "MediaFileKey"
        const val ACTION_START_OR_PAUSE_PLAYER = "PlayerService#ACTION_START_OR_PAUSE_PLAYER"
        const val ACTION_MOVE_AUDIO_TO_END = "PlayerService#ACTION_MOVE_AUDIO_TO_END"
        const val ACTION_MOVE_AUDIO_TO = "PlayerService#ACTION_MOVE_AUDIO_TO"
        const val ACTION_MOVE_AUDIO_TO_SECONDS = "PlayerService#ACTION_MOVE_AUDIO_TO_SECONDS"
        const val ACTION_SHOW_NOTIFICATION = "PlayerService#ACTION_SHOW_NOTIFICATION"
        const val ARG_PERCENT_FOR_SEEK = "PlayerService#ARG_PERCENT_FOR_SEEK"
        const val ARG_SECONDS_FOR_SEEK = "PlayerService#ARG_SECONDS_FOR_SEEK"

        const val PLAYER_NOTIFICATION_ID = 101

        /**
         * Kept in the companion, so this state outlives one service instance; currentUrl is
         * compared with each new request to choose between toggling and loading, and it is cleared
         * on load failure and on stop.
         */
        var currentUrl: String? = null
        /**
         * Chooses between expansion-file and url playback, and supplies the notification title and
         * text.
         */
        var currentSession: Session? = null

        /**
         * Holds the single position timer: start replaces it and stop cancels it.
         */
        var currentTimer : Timer? = null

        /**
         * The same url as the current track toggles play and pause, and a different url loads it.
         * From API 26 startForegroundService requires startForeground soon after, which the
         * matching branch meets by always calling showNotification.
         */
        fun startOrPause(
                context: Context,
                url: String?,
                sessionId: String?
        ) {
            val intent = Intent(context, PlayerService::class.java).apply {
                action = ACTION_START_OR_PAUSE_PLAYER
                putExtra(MEDIA_FILE_KEY, url)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            // This is set after the start request is queued; onStartCommand is delivered later on
            // the main thread, so a call made from the main thread lets the handler see this
            // session.
            currentSession = App.dbHelper?.getSessionById(sessionId)
        }

        /**
         * Seeks to two seconds before the end so that completion fires shortly after; the branch
         * does nothing while paused.
         */
        fun moveAudioToEnd(context: Context) {
            context.startService(Intent(context, PlayerService::class.java).apply {
                action = ACTION_MOVE_AUDIO_TO_END
            })
        }

        fun moveAudioTo(context: Context,
                        percent: Int) {
            context.startService(Intent(context, PlayerService::class.java).apply {
                action = ACTION_MOVE_AUDIO_TO
                putExtra(ARG_PERCENT_FOR_SEEK, percent)
            })
        }

        /**
         * sec is relative to the current position, so a negative value rewinds.
         */
        fun moveAudioSeconds(context: Context,
                        sec: Int) {
            context.startService(Intent(context, PlayerService::class.java).apply {
                action = ACTION_MOVE_AUDIO_TO_SECONDS
                putExtra(ARG_SECONDS_FOR_SEEK, sec)
            })
        }

        /**
         * Returns null on any failure, including a missing entry, so callers need only a null
         * check; ".mp3" is appended to the name.
         */
        fun getExpansionFileDescriptor(context: Context?, fileName: String?): AssetFileDescriptor?{
            Timber.d("getExpansionFileDescriptor fileName $fileName")
            return try {
                APKExpansionSupport.getAPKExpansionZipFile(context, 63,0  ).getAssetFileDescriptor("$fileName.mp3")
            } catch (e: Exception) {
                null
            }
        }

    }

    /**
     * stop releases the player, cancels the timer and clears currentUrl, and then the notification
     * is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stop()
        hideNotification()
    }

    /**
     * The player is reset before each new track and released only in stop.
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()
    private val binder = PlayerBinder()

    override fun onCreate() {
        super.onCreate()
        // Completion reaches the listener only through the binder, which also records COMPLETED
        // for later subscribers.
        mediaPlayer.setOnCompletionListener {
            binder.onCompleted()
        }
    }

    /**
     * Every action arrives here on the main thread. START_STICKY lets the system recreate the
     * service after it is killed; in that case intent may be null and no branch runs.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_OR_PAUSE_PLAYER -> {
                val url = intent.getStringExtra(MEDIA_FILE_KEY)
                // Test and free sessions play from the expansion entry named by the session's
                // filePath, and all others go through url; with no session both checks are false.
                if (currentSession?.isSuggestibilityTest == true || currentSession?.isFreeSession == true) {
                    playTestFile(url)
                } else {
                    playFile(url)
                }
                // This runs on every toggle, pause included, which keeps the service in the
                // foreground.
                showNotification()
            }
            ACTION_SHOW_NOTIFICATION -> {
                if (binder.lastStatus == Status.PLAYING) {
                    showNotification()
                }
            }

            ACTION_MOVE_AUDIO_TO -> {
                val percent = intent.getIntExtra(ARG_PERCENT_FOR_SEEK, 0)
                // Example: percent 25 on a 600000 ms track gives 600000 × 0.25 = 150000 ms.
                val currentPos = (mediaPlayer.duration * (percent / 100f)).toLong()
                mediaPlayer.seekTo(currentPos.toInt())
                binder.onDuration()
            }

            ACTION_MOVE_AUDIO_TO_SECONDS -> {
                val sec = intent.getIntExtra(ARG_SECONDS_FOR_SEEK, 0)
                // Example: a position of 30000 ms with sec -10 seeks to 30000 - 10000 = 20000 ms.
                val currentPos = mediaPlayer.currentPosition + (sec * 1000)
                mediaPlayer.seekTo(currentPos)
                binder.onDuration()
            }

            ACTION_MOVE_AUDIO_TO_END -> {
                if (mediaPlayer.isPlaying) {
                    // Example: a 600000 ms track seeks to 598000, which leaves two seconds before
                    // the completion listener fires.
                    val currentPos = mediaPlayer.duration - 2000
                    mediaPlayer.seekTo(currentPos)
                    binder.onDuration()
                }
            }
        }

        return START_STICKY
    }

    /**
     * Every client gets the same binder, so a second subscribe replaces the first listener.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    private fun showNotification() {
        val intent = Intent(this, HomeActivity::class.java)
        // Tapping the notification opens HomeActivity; from API 31 a mutability flag is required,
        // so FLAG_IMMUTABLE is used there.
        val pi =
                PendingIntent.getActivity(
                        this,
                        RequestCodes.PLAYER_NPTIFICATION_CODE,
                        intent,
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        } else {
                            PendingIntent.FLAG_IMMUTABLE
                        }
                )

        val context = applicationContext
        // The title and text are read from currentSession at the moment of posting.
        val builder = context?.let {
            NotificationCompat.Builder(it, it.getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(it, R.color.colorAccent))
                    .setContentTitle(currentSession?.sessionPackTitle)
                    .setContentText("${currentSession?.title} is playing")
                    .setAutoCancel(true)
                    .setGroup(it.getString(R.string.default_notification_channel_id))
                    .setContentIntent(pi)
        }
        showNotify(builder, context)
    }

    private fun showNotify(builder: NotificationCompat.Builder?, context: Context?) {
        val notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and later the channel must exist before posting; creating it again with the
        // same id leaves the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context!!, notificationManager)
        }
        // startForeground both posts the notification and marks the service foreground, under the
        // fixed id that hideNotification cancels.
        startForeground(PLAYER_NOTIFICATION_ID, builder?.build())
    }

    private fun hideNotification() {
        Timber.d("hideNotification")
        notificationManager.cancel(PLAYER_NOTIFICATION_ID)
        stopForeground(true)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context, manager: NotificationManager) {
        // IMPORTANCE_LOW keeps the channel silent, and public visibility shows the full content on
        // the lock screen.
        val channel = NotificationChannel(
                context.getString(R.string.default_notification_channel_id),
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
        )
        channel.setShowBadge(false)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        manager.createNotificationChannel(channel)
    }

    /**
     * isForCurrentTrack gates every callback, so a listener only receives events for the url it
     * owns; the positions are in milliseconds.
     */
    interface Listener {
        fun isForCurrentTrack(currentUrl: String?): Boolean
        fun onDuration(current: Int, max: Int)
        fun onPlaying()
        fun onPause()
        fun onCompleted()
    }

    /**
     * This works like playFile, but the source is an entry inside the expansion zip, addressed by
     * the offset and declared length within the shared file descriptor.
     */
    private fun playTestFile(url: String?) {
        try {
            if (currentUrl == url) {
                if (mediaPlayer.isPlaying) {
                    pause()
                } else {
                    start()
                }
                return
            }
            mediaPlayer.reset()
            currentUrl = url

            val fileDescriptor = getExpansionFileDescriptor(applicationContext, currentSession?.filePath)
            // use closes the AssetFileDescriptor once the player has been set up from it.
            fileDescriptor?.use {
                mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.declaredLength)
                mediaPlayer.prepare()
                mediaPlayer.setAudioAttributes(
                        AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                )
                mediaPlayer.setOnPreparedListener { start() }
            }
        } catch (e: Exception) {
            // A track that failed to load is not current, so the next request loads it again
            currentUrl = null
            Timber.d("playFile error ${e.message}")
        }
    }

    /**
     * url goes straight to setDataSource, so it can be a local path or a network address.
     */
    private fun playFile(url: String?) {
        try {
            if (currentUrl == url) {
                if (mediaPlayer.isPlaying) {
                    pause()
                } else {
                    start()
                }
                return
            }
            // reset returns the player to the idle state, which is required before a new
            // setDataSource.
            mediaPlayer.reset()
            currentUrl = url
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepare()
            mediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
            )
            mediaPlayer.setOnPreparedListener { start() }
        } catch (e: Exception) {
            currentUrl = null
            Timber.d("playFile error ${e.message}")
        }
    }

    private fun start() {
        // binder.onPlaying sets PLAYING before the timer is scheduled; without that, the first run
        // at delay 0 would find a non-playing status and cancel the timer.
        mediaPlayer.start()
        binder.onPlaying()
        // A new Timer is made on every start in place of the one before; the task runs on a timer
        // thread and hops to the main thread before touching the binder.
        currentTimer?.cancel()
        val timer = Timer()
        currentTimer = timer
        // Reports the position every second while playing; stops itself otherwise
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    Timber.d("TimerTask ${binder.lastStatus}")
                    if(binder.lastStatus == Status.PLAYING) {
                        binder.onDuration()
                    } else {
                        // After a pause or completion the timer ends itself, and the next start
                        // makes a new one.
                        timer.cancel()
                        timer.purge()
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * release frees the player for good; stop is reached only from onDestroy.
     */
    private fun stop() {
        mediaPlayer.stop()
        mediaPlayer.release()
        currentTimer?.cancel()
        currentTimer?.purge()
        onStop()
    }

    private fun onStop() {
        // With currentUrl cleared, the next request for any url loads it afresh.
        currentUrl = null
        stopForeground(true)
    }

    private fun pause() {
        if (mediaPlayer.isPlaying) {
            // onPause runs before the player pauses, so its position report is read while the
            // track is still playing.
            binder.onPause()
            mediaPlayer.pause()
        }
    }

    /**
     * STOPPED is only the initial value, because nothing here sets it again.
     */
    enum class Status {
        STOPPED,
        PLAYING,
        PAUSED,
        COMPLETED,
    }

    /**
     * Each on* method records the status first and then forwards it only to a listener that claims
     * the current url, so subscribe and the timer see the status even when no listener is
     * attached.
     */
    inner class PlayerBinder : Binder() {
        internal var listener: Listener? = null
        internal var lastStatus = Status.STOPPED

        /**
         * Replays the last status so that a screen binding mid-playback shows the right state at
         * once; for COMPLETED it also removes the notification.
         */
        fun subscribe(listener: Listener) {
            this.listener = listener
            if (!listener.isForCurrentTrack(currentUrl)) return
            when (this@PlayerBinder.lastStatus) {
                Status.STOPPED -> Timber.d("listener.onCompleted()")
                Status.PLAYING -> {
                    listener.onPlaying()
                    Timber.d("listener.onDuration")
                    listener.onDuration(
                            mediaPlayer.currentPosition, mediaPlayer.duration
                    )
                }
                Status.PAUSED -> listener.onPause()
                Status.COMPLETED -> {
                    listener.onCompleted()
                    hideNotification()
                }
            }
        }

        fun unsubscribe() {
            listener = null
        }

        internal fun onPause() {
            lastStatus = Status.PAUSED
            val listener = this.listener ?: return
            if (!listener.isForCurrentTrack(currentUrl)) return

            listener.onDuration(
                    mediaPlayer.currentPosition, mediaPlayer.duration
            )
            listener.onPause()
        }

        internal fun onPlaying() {
            lastStatus = Status.PLAYING
            val listener = this.listener ?: return
            if (!listener.isForCurrentTrack(currentUrl)) return

            listener.onDuration(
                    mediaPlayer.currentPosition, mediaPlayer.duration
            )
            listener.onPlaying()
        }

        internal fun onCompleted() {
            lastStatus = Status.COMPLETED
            val listener = this.listener ?: return
            if (!listener.isForCurrentTrack(currentUrl)) return

            // The (0, 0) report resets the listener's progress before completion is signalled.
            listener.onDuration(0, 0)
            listener.onCompleted()
            Timber.d("binder.onCompleted")
        }

        internal fun onDuration() {
            // A position report, also after a seek, marks the status PLAYING only while it plays.
            if (mediaPlayer.isPlaying) lastStatus = Status.PLAYING
            val listener = this.listener ?: return
            if (!listener.isForCurrentTrack(currentUrl)) return
            // currentPosition and duration throw IllegalStateException when the player is in an
            // invalid state, and catching here keeps the timer and seek paths from crashing.
            try {
                Timber.d("binder.onDuration")
                listener.onDuration(mediaPlayer.currentPosition, mediaPlayer.duration)
            } catch (e: Exception) {
                Timber.w("Can't show current duration ${e.message}")
            }
        }
    }
}
