package com.belvevio.relaxandletgo.ui.splash

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.AsyncTask
import android.os.Build
import android.os.Messenger
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.android.vending.expansion.zipfile.ZipResourceFile
import com.android.vending.expansion.zipfile.ZipResourceFile.ZipEntryRO
import com.google.android.vending.expansion.downloader.DownloadProgressInfo
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller
import com.google.android.vending.expansion.downloader.Helpers
import com.google.android.vending.expansion.downloader.IDownloaderClient
import com.google.android.vending.expansion.downloader.IDownloaderService
import com.google.android.vending.expansion.downloader.IStub
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.expansion.MyDownloaderService
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.CRC32
import timber.log.Timber

class ExpansionFileController(val context: Context, val downloadViewGroup: ViewGroup) : IDownloaderClient {
    var mCancelValidation: Boolean = false
    var mState = 0
    var mDownloaderClientStub: IStub? = null
    var mRemoteService: IDownloaderService? = null

    /**
     * A single main expansion file; its version and size feed getExpansionAPKFileName and
     * doesFileExist.
     */
    private val xAPKS = arrayOf(
        XAPKFile(
            true,
            63,
            187797342L
        )
    )
    var expansionFilesDelivered = false

    var onFileDownloadFailed: ((message: String) -> Unit)? = null
    var onFileDownloadCompleted: (() -> Unit)? = null

    /**
     * Copies the given asset into the expansion file location, showing the
     * copy progress, and notifies [onFileDownloadCompleted] when done, or
     * [onFileDownloadFailed] when the copy fails.
     */
    fun getOBBFileName(c: Context, fileName: String?) {
        try {
            var progress = 0
            // Max 100 matches the percentage values passed to onDownloadProgress(Int).
            downloadViewGroup.findViewById<ProgressBar>(R.id.downloadProgressBar).max = 100
            onDownloadProgress(0)
            var ins: InputStream?
            val assets: AssetManager = c.assets
            // A null name throws NullPointerException, which the IOException handler below does
            // not catch.
            ins = assets.open(fileName!!)
            // An asset stream's available() is the asset's whole length.
            val total = ins.available().toLong()
            var copied = 0L
            val outFile =
                File(Helpers.generateSaveFileName(c, fileName))
            val outs: OutputStream = FileOutputStream(outFile)

            val buffer = ByteArray(1024)
            var read: Int
            // Both streams are closed also when a read or write throws.
            ins.use { outs.use {
                while (ins.read(buffer).also { read = it } != -1) {
                    outs.write(buffer, 0, read)
                    copied += read
                    // Progress is the share of the asset copied so far, shown at each new percent.
                    val percent = (copied * 100 / total).toInt()
                    if (percent != progress) {
                        progress = percent
                        onDownloadProgress(progress)
                    }
                }

                onDownloadProgress(100)

                outs.flush()
            } }
            // The completion callback runs only after both streams are closed; on an IOException
            // the failure callback runs instead.
            onFileDownloadCompleted?.invoke()

        } catch (e: IOException) {
            Log.e("Assets", "Failed to load OBB file.", e)
            onFileDownloadFailed?.invoke("Failed to load OBB file.")
        }
    }

    fun startDownloadExpansionFile() {
        Timber.d("startDownloadExpansionFile ")
        createFolderForExpansionFileIfNotExist()
        if (!expansionFilesDelivered()) {

            try {
                Timber.d("expansionFiles not Delivered  ")
                // Build an Intent to start this activity from the Notification

                val notifierIntent = Intent(context, SplashActivity::class.java)
                notifierIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // From Android 12 (API 31, after R) a PendingIntent must declare its mutability,
                // so FLAG_IMMUTABLE is used there; older versions use FLAG_UPDATE_CURRENT.
                val updateFlags: Int = if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_IMMUTABLE
                }
                val piResult = PendingIntent.getActivity(context, 0,
                    notifierIntent, updateFlags)
                // Start the download service (if required)
                val startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(context,
                    piResult, MyDownloaderService::class.java)
                Timber.d("startResult " + startResult)
                // If download has started, initialize this activity to show
                // download progress
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                    // The stub, and so progress callbacks, exist only when the service reports
                    // that a download is needed.
                    mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, MyDownloaderService::class.java)
                    downloadViewGroup.visibility = View.VISIBLE
                    Timber.d("initializeDownloadUI")
                }

            } catch (e: PackageManager.NameNotFoundException) {
                Timber.d("Cannot find package!" + e.message)
            }

        } else {
            Timber.d("expansionFilesDelivered  ")
            validateXAPKZipFiles()
        }
    }

    private fun createFolderForExpansionFileIfNotExist() {
        // obbDir is this app's expansion file folder; it is created here before any download or
        // copy writes into it.
        val obbFolderPath = context.obbDir.path
        Timber.d("Folder path $obbFolderPath")
        val folderObb = File(obbFolderPath)
        if (!folderObb.exists()) {
            val status = folderObb.mkdirs()
            Timber.d("Folder created success $status")
        } else {
            Timber.d("Folder exist")
        }
    }

    /**
     * This is a utility class similar to a bundle that is used for building up
     * and verifying an Expansion filename.
     */
    private class XAPKFile(@Suppress("unused") val mIsMain: Boolean, val mFileVersion: Int,  val  mFileSize:Long) {

    }

    /**
     * Stores the current download state.
     */
    private fun setState(newState: Int) {
        // Only a changed value is stored; repeated states leave mState as it is.
        if (mState != newState) {
            mState = newState
        }
    }

    /**
     * Critical implementation detail. In onServiceConnected we create the
     * remote service and marshaler. This is how we pass the client information
     * back to the service so the client can be properly notified of changes. We
     * must do this every time we reconnect to the service.
     */
    override fun onServiceConnected(m: Messenger) {
        Timber.d("onServiceConnected ")
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m)
        // mDownloaderClientStub is only set in startDownloadExpansionFile when a download is
        // required; if this runs before that, the !! throws.
        mRemoteService?.onClientUpdated(mDownloaderClientStub!!.messenger)
    }


    /**
     * Shows or hides the download view depending on the download state and
     * reports completion or failure.
     */
    override fun onDownloadStateChanged(newState: Int) {
        Timber.d("onDownloadStateChanged newState $newState")
        setState(newState)
        // States not listed below keep the view shown.
        var showDashboard = true
        when (newState) {
            IDownloaderClient.STATE_IDLE -> {

            }
            IDownloaderClient.STATE_CONNECTING, IDownloaderClient.STATE_FETCHING_URL -> {

            }
            IDownloaderClient.STATE_DOWNLOADING -> {
                showDashboard = true
            }
            IDownloaderClient.STATE_FAILED_CANCELED, IDownloaderClient.STATE_FAILED,
            IDownloaderClient.STATE_FAILED_FETCHING_URL, IDownloaderClient.STATE_FAILED_UNLICENSED -> {
                showDashboard = false
                // Hidden here, so the visibility handling below reports no second failure.
                downloadViewGroup.visibility = View.GONE
                onFileDownloadFailed?.invoke("Download canceled")
            }
            IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION, IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION -> {
                showDashboard = false
            }
            IDownloaderClient.STATE_PAUSED_ROAMING, IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE -> {
                showDashboard = true
            }
            // Return skips the visibility handling below; the check of the downloaded files then
            // reports completion or failure.
            IDownloaderClient.STATE_COMPLETED -> {
                validateXAPKZipFiles()
                return
            }
        }

        // Only a change in visibility triggers anything. A hide reports a failure with the state
        // code, which includes the paused cellular-permission states; the failed states have
        // hidden the view and reported above.
        val newDashboardVisibility = if (showDashboard) View.VISIBLE else View.GONE
        if (downloadViewGroup.visibility != newDashboardVisibility) {
            downloadViewGroup.visibility = newDashboardVisibility
            if (newDashboardVisibility == View.GONE) {
                onFileDownloadFailed?.invoke("Download canceled. Code $newState")
            }
        }
    }

    override fun onDownloadProgress(progress: DownloadProgressInfo) {
        Timber.d("onDownloadProgress progressa " + progress.mOverallProgress)
        // Byte counts are shifted right by 8 (divided by 256) so they fit the Int range of
        // ProgressBar; a total of 187797342 bytes gives a max of 733583.
        downloadViewGroup.findViewById<ProgressBar>(R.id.downloadProgressBar).max = (progress.mOverallTotal shr 8).toInt()
        downloadViewGroup.findViewById<ProgressBar>(R.id.downloadProgressBar).progress = (progress.mOverallProgress shr 8).toInt()
        downloadViewGroup.findViewById<TextView>(R.id.downloadProgressPercentTextView).text =
            ((progress.mOverallProgress * 100) / progress.mOverallTotal).toString() + "%"
    }


    fun onDownloadProgress(progress: Int) {
        Timber.d("onDownloadProgress progress $progress")
        downloadViewGroup.visibility = View.VISIBLE
        downloadViewGroup.findViewById<ProgressBar>(R.id.downloadProgressBar).progress = progress
        downloadViewGroup.findViewById<TextView>(R.id.downloadProgressPercentTextView).text =
            "$progress %"
    }

    private val SMOOTHING_FACTOR = 0.005f
    /**
     * Go through each of the Expansion APK files and open each as a zip file.
     * Calculate the CRC for each file; the background check fails if any
     * fail to match. A pass calls [onFileDownloadCompleted], a failure
     * [onFileDownloadFailed].
     */
    fun validateXAPKZipFiles() {
        Timber.d("validateXAPKZipFiles ")
        @SuppressLint("StaticFieldLeak")
        val task = object : AsyncTask<Any, DownloadProgressInfo, Boolean>() {

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Any?): Boolean {


                for (xf in xAPKS) {
                    val fileName =
                        Helpers.getExpansionAPKFileName(context, xf.mIsMain, xf.mFileVersion)
                    // A missing file or a size other than the expected one ends validation with
                    // false before the zip is opened.
                    if (!Helpers.doesFileExist(
                            context,
                            fileName, xf.mFileSize, false
                        )
                    )
                        return false
                    fileName?.let {
                        val fileName =
                            Helpers.generateSaveFileName(context, fileName)
                        val zrf: ZipResourceFile
                        // One 256 KB buffer is reused for every entry of the file.
                        val buf = ByteArray(1024 * 256)
                        try {
                            zrf = ZipResourceFile(fileName)
                            val entries: Array<ZipEntryRO> = zrf.allEntries
                            /**
                             * First calculate the total compressed length
                             */
                            var totalCompressedLength: Long = 0
                            for (entry in entries) {
                                totalCompressedLength += entry.mCompressedLength
                            }
                            var averageVerifySpeed = 0f
                            var totalBytesRemaining = totalCompressedLength
                            /**
                             * Then calculate a CRC for every file in the
                             * Zip file, comparing it to what is stored in
                             * the Zip directory. Note that for compressed
                             * Zip files we must calculate the CRC when we
                             * decompress to read it.
                             */
                            for (entry in entries) {
                                // Entries without a stored CRC are skipped
                                if (-1 == entry.mCRC32.toInt()) {
                                    continue
                                }
                                var fis: DataInputStream? = null
                                try {
                                    val crc32 = CRC32()
                                    var remainingUncompressed = entry.mUncompressedLength
                                    fis = DataInputStream(
                                        zrf.getInputStream(
                                            entry.mFileName
                                        )
                                    )
                                    var timeCheck = SystemClock.uptimeMillis()
                                    while (remainingUncompressed > 0) {
                                        // Reads are capped at the buffer size. A 614400-byte entry
                                        // with the 262144-byte buffer is read as 262144, 262144
                                        // and 90112 bytes.
                                        val readSize = Math.min(
                                            remainingUncompressed,
                                            buf.size.toLong()
                                        )
                                        // readFully throws EOFException, an IOException, if the
                                        // entry ends before its stated uncompressed length, so a
                                        // short entry fails the check.
                                        fis.readFully(buf, 0, readSize.toInt())
                                        crc32.update(buf, 0, readSize.toInt())
                                        remainingUncompressed -= readSize
                                        val timeCheckAfter =
                                            SystemClock.uptimeMillis()
                                        val timeTaken = timeCheckAfter - timeCheck
                                        // Reads that finish within the same millisecond would
                                        // divide by zero, so progress is only updated when some
                                        // time has passed.
                                        if (timeTaken > 0) {
                                            val fileSoFarBytes = readSize
                                            val fileSoFarTime = fileSoFarBytes.toFloat() / timeTaken
                                            // Zero means no sample has been taken yet, so the
                                            // first measured speed becomes the average directly.
                                            averageVerifySpeed = if (0f != averageVerifySpeed) {
                                                // Exponential smoothing: each new sample has weight
                                                // 0.005. With an average of 1000 bytes/ms and a
                                                // sample of 2000, the new average is 0.005*2000 +
                                                // 0.995*1000 = 1005.
                                                SMOOTHING_FACTOR * fileSoFarTime + (1 - SMOOTHING_FACTOR) * averageVerifySpeed
                                            } else {
                                                fileSoFarTime
                                            }
                                            totalBytesRemaining -= fileSoFarBytes
                                            val timeRemaining =
                                                (totalBytesRemaining / averageVerifySpeed).toLong()
                                            this.publishProgress(
                                                DownloadProgressInfo(
                                                    totalCompressedLength,
                                                    (totalCompressedLength
                                                            - totalBytesRemaining),
                                                    timeRemaining.toLong(),
                                                    averageVerifySpeed
                                                )
                                            )
                                        }
                                        timeCheck = timeCheckAfter
                                        // Setting mCancelValidation ends the check early with a
                                        // true result, which onPostExecute does not report.
                                        if (mCancelValidation) {
                                            return true
                                        }
                                    }
                                    // CRC32.value is the unsigned 32-bit checksum held in a Long,
                                    // so it is compared against the stored CRC without sign
                                    // conversion.
                                    if (crc32.value != entry.mCRC32) {
                                        Log.e(
                                            "LVLDL",
                                            "CRC does not match for entry: "
                                                    + entry.mFileName
                                        )
                                        Log.e(
                                            "LVLDL", ("In file: "
                                                    + entry.zipFileName)
                                        )
                                        return false
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    return false
                                } finally {
                                    fis?.close()
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            return false
                        }
                    }
                }
                return true
            }

            override fun onProgressUpdate(vararg values: DownloadProgressInfo) {
                // Only the first value is used; publishProgress always sends exactly one.
                onDownloadProgress(values[0])
                super.onProgressUpdate(values[0])
            }

            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
                // A check cut short by mCancelValidation (the screen is gone) reports nothing.
                if (mCancelValidation) return
                if (result) onFileDownloadCompleted?.invoke() else onFileDownloadFailed?.invoke("The downloaded files are damaged")
            }
        }
        // AsyncTask runs the check off the main thread; progress is delivered back to the UI
        // through onProgressUpdate.
        task.execute(Any())
    }

    fun expansionFilesDelivered() :Boolean {
        for (xf in xAPKS) {
            val fileName = Helpers.getExpansionAPKFileName(context, xf.mIsMain, xf.mFileVersion)
            Timber.d("expansionFilesDelivered fileName $fileName")
             // The field keeps the result for the last file checked; the loop returns false at the
             // first file that is missing or has the wrong size.
             expansionFilesDelivered =
                 Helpers.doesFileExist(context, fileName, xf.mFileSize, false)
            Timber.d("expansionFilesDelivered $expansionFilesDelivered")
            if(!Helpers.doesFileExist(context, fileName, xf.mFileSize, false)) return false
        }
        return true
    }
}
