// Stand-in for the Play licensing library (com.google.android.vending.licensing, LVL; not served).
// Only what the expansion downloader stand-in uses.
package com.google.android.vending.licensing;

/** Answer of a licence check, delivered on the main thread. */
public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);
}
