// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): a
// property-list <string>.
package com.longevitysoft.android.xml.plist.domain;

public class String implements PListObject {
    private final java.lang.String value;

    public String(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String getValue() {
        return value;
    }

    @Override
    public PListObjectType getType() {
        return PListObjectType.STRING;
    }

    @Override
    public java.lang.String toString() {
        return value;
    }
}
