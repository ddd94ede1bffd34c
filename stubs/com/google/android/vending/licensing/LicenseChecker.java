// Stand-in for the Play licensing library (com.google.android.vending.licensing, LVL; not served).
// The licence server (Google Play) cannot be had here. This checker stands for a server that knows
// no licence for the app: every check is refused with NOT_LICENSED. No key is checked or made.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, String encodedPublicKey) {
    }

    /** Asks the licence server; the answer (always a refusal) comes later on the main thread. */
    public void checkAccess(final LicenseCheckerCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }
}
