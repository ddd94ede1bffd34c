// Stand-in for PRDownloader (com.downloader; com.mindorks.android:prdownloader is not served).
// Only the calls the app's network.DownloadManager makes.
package com.downloader.request;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: GET url, write the body to dirPath/fileName.temp, rename it to fileName when complete.
 * An HTTP status of 400 or more is a server error; an exception is a connection error.
 */
public class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final long PROGRESS_STEP = 64 * 1024;

    private final DownloadRequestBuilder builder;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        final Handler main = PRDownloader.getMainHandler();
        PRDownloader.getExecutor().execute(() -> {
            try {
                File target = new File(builder.dirPath, builder.fileName);
                File temp = new File(builder.dirPath, builder.fileName + ".temp");
                HttpURLConnection connection = (HttpURLConnection) encoded(builder.url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                try {
                    int code = connection.getResponseCode();
                    if (code >= 400) {
                        Error error = Error.server(code, connection.getResponseMessage());
                        main.post(() -> listener.onError(error));
                        return;
                    }
                    long total = connection.getContentLengthLong();
                    long current = 0;
                    long reported = 0;
                    target.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            if (onProgressListener != null && current - reported >= PROGRESS_STEP) {
                                reported = current;
                                postProgress(main, current, total);
                            }
                        }
                    }
                    if (onProgressListener != null && current != reported) {
                        postProgress(main, current, total);
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot rename " + temp + " to " + target);
                    }
                    main.post(listener::onDownloadComplete);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Error error = Error.connection(e);
                main.post(() -> listener.onError(error));
            }
        });
        // The id here is a running counter, so the same URL, folder and file name get a new id on
        // each start; PRDownloader instead derives the id from those three values.
        return nextId.getAndIncrement();
    }

    private void postProgress(Handler main, long current, long total) {
        final Progress progress = new Progress(current, total);
        main.post(() -> onProgressListener.onProgress(progress));
    }

    /** The URL with characters such as spaces percent-encoded, as Android's URL stack sends them. */
    private static URL encoded(String url) throws Exception {
        URL raw = new URL(url);
        return new URI(raw.getProtocol(), raw.getUserInfo(), raw.getHost(), raw.getPort(), raw.getPath(),
                raw.getQuery(), raw.getRef()).toURL();
    }
}
