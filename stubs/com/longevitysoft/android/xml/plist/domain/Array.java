// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): a
// property-list <array>, a list of its values.
package com.longevitysoft.android.xml.plist.domain;

import java.util.ArrayList;

public class Array extends ArrayList<PListObject> implements PListObject {
    @Override
    public PListObjectType getType() {
        return PListObjectType.ARRAY;
    }
}
