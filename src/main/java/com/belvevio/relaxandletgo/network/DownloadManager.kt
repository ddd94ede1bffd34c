package com.belvevio.relaxandletgo.network

import android.content.Context
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.eventBus.OnDownloadSessionCompleted
import com.belvevio.relaxandletgo.model.Session
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File

/**
 * Downloads session audio into filesDir/media. A download is known by its remote URL (session.audio).
 * Every subscribed listener hears about every download and picks its own by URL. All callbacks come
 * on the main thread.
 */
object DownloadManager {

    interface Listener {
        fun onProgress(downloadUrl: String, current: Long, total: Long)
        fun onComplete(downloadUrl: String, resultPath: String)
        fun onError(error: String?)
    }

    private val listeners = LinkedHashSet<Listener>()
    private val downloadsNow = HashSet<String>()

    fun subscribe(listener: Listener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: Listener) {
        listeners.remove(listener)
    }

    fun isDownloadingNow(url: String?): Boolean = url != null && downloadsNow.contains(url)

    /**
     * Subscribes the listener and starts the download unless this URL is already downloading. When
     * it completes, the stored session gets the local file as storageUrl and
     * OnDownloadSessionCompleted(realmId) is posted before the listeners hear of it.
     */
    fun download(context: Context, session: Session, listener: Listener) {
        subscribe(listener)
        val url = session.audio
        if (url.isNullOrEmpty()) {
            listener.onError("This session has no audio to download")
            return
        }
        if (!downloadsNow.add(url)) return

        val mediaDir = File(context.filesDir, "media")
        mediaDir.mkdirs()
        val fileName = "${session.realmId ?: url.hashCode()}.mp3"
        val resultPath = File(mediaDir, fileName).absolutePath
        Timber.d("download $url to $resultPath")

        PRDownloader.download(url, mediaDir.path, fileName)
            .build()
            .setOnProgressListener { progress ->
                listeners.toList().forEach { it.onProgress(url, progress.currentBytes, progress.totalBytes) }
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    downloadsNow.remove(url)
                    // The stored session is updated; a session not stored yet is stored as it is.
                    val stored = App.dbHelper?.getSessionById(session.realmId) ?: session
                    stored.storageUrl = resultPath
                    App.dbHelper?.saveObjectToDB(stored)
                    EventBus.getDefault().post(OnDownloadSessionCompleted(session.realmId))
                    listeners.toList().forEach { it.onComplete(url, resultPath) }
                }

                override fun onError(error: Error) {
                    downloadsNow.remove(url)
                    val message = when {
                        error.isServerError -> "Download failed (${error.responseCode} ${error.serverErrorMessage})"
                        else -> "Download failed: ${error.connectionException?.message ?: "no connection"}"
                    }
                    Timber.d("download $url error $message")
                    listeners.toList().forEach { it.onError(message) }
                }
            })
    }
}
