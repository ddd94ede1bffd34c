// Stand-in for the APK expansion downloader library (com.google.android.vending.expansion.downloader,
// never published to a Maven registry). Only the members the app uses.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Implemented by the download service (and by the proxy the client talks to). */
public interface IDownloaderService {
    /** Registers the client's Messenger; the service answers with its current state. */
    void onClientUpdated(Messenger clientMessenger);
}
