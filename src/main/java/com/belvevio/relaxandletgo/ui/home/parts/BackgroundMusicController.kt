/*
 * Plays a looping background track from the expansion file through one MediaPlayer, kept in a
 * nullable field. startBGMusic creates and starts the player, pause and start toggle it, and
 * stopBGMusic releases it and clears the field so a later startBGMusic can build a fresh one.
 * While the field is null, every call except startBGMusic does nothing.
 */
package com.belvevio.relaxandletgo.ui.home.parts

import android.content.Context
import android.media.MediaPlayer
import com.belvevio.relaxandletgo.service.PlayerService
import timber.log.Timber

class BackgroundMusicController(val context: Context) {
    private var mediaPlayer: MediaPlayer? = null

    fun startBGMusic() {
        Timber.d("startBGMusic")
        // This guard keeps repeated calls from creating a second player on top of the first.
        if (mediaPlayer != null) return
        try {
            mediaPlayer = MediaPlayer()
            var afd = PlayerService.getExpansionFileDescriptor(context, "Background/serenity")
            // The descriptor is closed also when setDataSource throws.
            afd.use {
                mediaPlayer?.setDataSource(
                    afd?.fileDescriptor, afd?.startOffset!!,
                    afd?.length!!
                )
            }
            mediaPlayer?.prepare()
            // Looping keeps the track repeating until pause or stopBGMusic is called.
            mediaPlayer?.isLooping = true
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("Exception ${e.message}")
            // A player that failed to start is released, so a later startBGMusic builds a new one
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }


    fun pause() {
        mediaPlayer?.pause()
    }

    fun start() {
        mediaPlayer?.start()
    }

    fun stopBGMusic() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
