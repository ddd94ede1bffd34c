// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): the
// handler PListXMLParser fills with the property list it parsed.
package com.longevitysoft.android.xml.plist;

import org.xml.sax.helpers.DefaultHandler;

public class PListXMLHandler extends DefaultHandler {
    private PList plist;

    public PList getPlist() {
        return plist;
    }

    void setPlist(PList plist) {
        this.plist = plist;
    }
}
