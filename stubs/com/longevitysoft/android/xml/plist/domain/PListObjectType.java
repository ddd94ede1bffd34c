// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): the kinds
// of property-list values.
package com.longevitysoft.android.xml.plist.domain;

public enum PListObjectType {
    ARRAY, DICT, STRING, INTEGER, REAL, TRUE, FALSE, DATE, DATA
}
