// Stand-in for PRDownloader (com.downloader; com.mindorks.android:prdownloader is not served).
// Only the calls the app's network.DownloadManager makes.
package com.downloader;

public class Progress {
    public long currentBytes;
    /** -1 when the server does not say. */
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
