/*
 * Each alarm builds a PendingIntent that opens LaunchActivity and passes it to the downloader
 * library, which decides whether MyDownloaderService must start.
 */
package com.belvevio.relaxandletgo.expansion

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.belvevio.relaxandletgo.ui.splash.LaunchActivity
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller
import timber.log.Timber

/**
 * Woken by the download service's alarm; starts the service again if the expansion file is still
 * missing.
 */
class MyAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val launchIntent = Intent(context, LaunchActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP returns to
        // an open LaunchActivity instead of stacking another one.
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        try {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, pendingIntent, MyDownloaderService::class.java)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.d("Cannot find package! ${e.message}")
        }
    }
}
