// Stand-in for the APK expansion downloader library (com.google.android.vending.expansion.downloader,
// never published to a Maven registry). Only the members the app uses.
package com.google.android.vending.expansion.downloader;

/** Overall progress of a download (bytes, milliseconds, bytes per millisecond). */
public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
    public long mTimeRemaining;
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, long timeRemaining, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mTimeRemaining = timeRemaining;
        mCurrentSpeed = currentSpeed;
    }
}
