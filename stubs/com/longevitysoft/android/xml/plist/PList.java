// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): a parsed
// property list.
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.PListObject;

public class PList {
    private final PListObject rootElement;

    PList(PListObject rootElement) {
        this.rootElement = rootElement;
    }

    public PListObject getRootElement() {
        return rootElement;
    }
}
