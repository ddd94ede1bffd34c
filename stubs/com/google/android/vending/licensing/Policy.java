// Stand-in for the Play licensing library (com.google.android.vending.licensing, LVL; not served).
// Only what the expansion downloader stand-in uses.
package com.google.android.vending.licensing;

/** Licence answers (the library's values). */
public interface Policy {
    int NOT_LICENSED = 0x0231;
}
