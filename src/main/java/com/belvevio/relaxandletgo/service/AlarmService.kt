/*
 * Runs as an Android service that clients can both bind to and start, and that only logs its
 * lifecycle and records whether a client is bound. Starting it does no work beyond logging. The
 * companion object keeps alarm identifiers and a current-alarm flag shared across the process.
 */
package com.belvevio.relaxandletgo.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

class AlarmService : Service() {

    private val binder = Binder()
    /**
     * Set to true in onBind and to false in onUnbind, so it shows whether the latest bind has not
     * yet been followed by an unbind.
     */
    private var isBound: Boolean = false

    override fun onBind(intent: Intent?): IBinder {
        isBound = true
        return binder
    }

    override fun onUnbind(intent: Intent): Boolean {
        isBound = false
        return super.onUnbind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("AlarmService", "onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Log.v("AlarmService", "onStartCommand")

        // With START_NOT_STICKY, the system does not recreate the service after killing its
        // process until another explicit start arrives.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.v("alarmService", "Alarm service Destroy")
    }

    companion object {

        private var activeAlarmId = -1
        private var activeAlarmCode = -1
        private var hasCurrentAlarm: Boolean = false

        @Synchronized
        private fun setCurrentAlarm(isCurrentAlarm: Boolean) {
            hasCurrentAlarm = isCurrentAlarm
        }
    }

}
