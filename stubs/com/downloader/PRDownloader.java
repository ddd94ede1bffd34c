// Stand-in for PRDownloader (com.downloader; com.mindorks.android:prdownloader is not served).
// Only the calls the app's network.DownloadManager makes.
// Downloads over HTTP(S) with HttpURLConnection on background threads; callbacks on the main thread.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.downloader.request.DownloadRequestBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PRDownloader {
    private static ExecutorService executor;
    private static Handler mainHandler;

    private PRDownloader() {
    }

    /** Sets up the download threads; called once from Application.onCreate. */
    public static void initialize(Context context) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3, r -> {
                Thread thread = new Thread(r, "PRDownloader");
                thread.setDaemon(true);
                return thread;
            });
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /** A download of url into dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            throw new IllegalStateException("PRDownloader.initialize(context) was not called");
        }
        return executor;
    }

    public static Handler getMainHandler() {
        getExecutor();
        return mainHandler;
    }
}
