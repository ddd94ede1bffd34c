// Stand-in for PRDownloader (com.downloader; com.mindorks.android:prdownloader is not served).
// Only the calls the app's network.DownloadManager makes.
package com.downloader;

/** Called on the main thread while a download runs. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
