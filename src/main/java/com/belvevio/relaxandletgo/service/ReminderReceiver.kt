/*
 * Delivers a reminder broadcast either as a system notification or, while the app is in the
 * foreground, as an alert in the current activity. onReceive picks the route. The notification
 * path builds a NotificationCompat builder, and showNotify creates the reminder channel on Android
 * O and later before posting. The reminder text travels in the intent extra keyed by
 * REMINDER_TEXT.
 */
package com.belvevio.relaxandletgo.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.ui.home.HomeActivity

import timber.log.Timber

class ReminderReceiver : BroadcastReceiver(){

    companion object{
        /**
         * Extra key the sender puts the message under; a missing extra gives a null text on both
         * routes.
         */
        val REMINDER_TEXT: String = "text"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Timber.d("onReceive getApp(context).appIsInForeground ${getApp(context)
            .appIsInForeground}")
        // Foreground reminders skip the notification shade; if no activity is current at that
        // moment, nothing is shown.
        val displayAsNotification = !getApp(context).appIsInForeground
        if (displayAsNotification) {
            createNotification("Reminder", intent?.getStringExtra(REMINDER_TEXT), context)
        } else {
            getApp(context).currentActivity?.showReminderAlert(intent?.getStringExtra(REMINDER_TEXT))
        }
    }

    private fun createNotification(title: String, message: String?, context: Context?) {
        // Android 12 and later require an explicit mutability flag, so newer versions get
        // FLAG_IMMUTABLE; request code 0 makes every reminder share one intent that opens
        // HomeActivity.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, Intent(
                context, HomeActivity::class.java
            ),
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        context?.let {
            NotificationCompat.Builder(
                it,
                it.getString(R.string.reminder_notification_channel_id)
            )
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(it, R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setGroup(it.getString(R.string.default_notification_channel_id))
                .setContentIntent(pendingIntent)
        }?.apply {
            setSound(defaultSoundUri)
            // The pattern waits 300 ms, then vibrates 300 ms; on Android O and later the channel's
            // settings govern sound and vibration instead.
            setVibrate(longArrayOf(300, 300))
        }.also {
            showNotify(it, context)
        }
    }

    private fun showNotify(
        notificationBuilder: NotificationCompat.Builder?,
        context: Context?
    ) {
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context!!, notificationManager)
        }
        // The id is the current time in whole seconds, e.g. 12_345_678 ms gives 12_345, so each
        // reminder adds a new notification unless two land in the same second, when the later
        // replaces the earlier.
        notificationManager.notify(
            (System.currentTimeMillis() / 1000).toInt(),
            notificationBuilder?.build()
        )
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel(context: Context, mNotificationManager: NotificationManager) {
        // Reminders have a channel of their own that sounds: the player's low-importance channel
        // is silent, and a channel's importance cannot be raised once it exists.
        val mChannel = NotificationChannel(
            context.getString(R.string.reminder_notification_channel_id),
            context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        mChannel.setShowBadge(false)
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Creating a channel whose id already exists keeps its importance and user settings, so
        // running this before every notification does not reset them.
        mNotificationManager.createNotificationChannel(mChannel)
    }
}
