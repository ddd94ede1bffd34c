// Stand-in for PRDownloader (com.downloader; com.mindorks.android:prdownloader is not served).
// Only the calls the app's network.DownloadManager makes.
package com.downloader;

/** Called on the main thread when a download ends. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
