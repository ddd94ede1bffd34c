// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): a
// property-list <dict>, its values by key in document order.
package com.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;

public class Dict extends LinkedHashMap<java.lang.String, PListObject> implements PListObject {
    /** The string value under key; null when the key is absent. */
    public String getConfiguration(java.lang.String key) {
        return (String) get(key);
    }

    @Override
    public PListObjectType getType() {
        return PListObjectType.DICT;
    }
}
