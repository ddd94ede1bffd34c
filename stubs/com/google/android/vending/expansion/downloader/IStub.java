// Stand-in for the APK expansion downloader library (com.google.android.vending.expansion.downloader,
// never published to a Maven registry). Only the members the app uses.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

/** The receiving end of a Messenger channel: the client's (binds to the service) or the service's. */
public interface IStub {
    Messenger getMessenger();

    void connect(Context c);

    void disconnect(Context c);
}
