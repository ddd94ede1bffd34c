// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): any value
// of a property list.
package com.longevitysoft.android.xml.plist.domain;

public interface PListObject {
    PListObjectType getType();
}
