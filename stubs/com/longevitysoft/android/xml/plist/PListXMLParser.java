// Stand-in for the Android PList parser (com.longevitysoft.android.xml.plist, not served): hands the
// parsing on to the served dd-plist (com.googlecode.plist:dd-plist) and gives its result to the
// PListXMLHandler as domain values.
package com.longevitysoft.android.xml.plist;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDate;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PListObjectType;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.xml.sax.helpers.DefaultHandler;

public class PListXMLParser {
    private DefaultHandler handler;

    public DefaultHandler getHandler() {
        return handler;
    }

    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    /** Parses a property list; the handler, a PListXMLHandler, then holds it. */
    public void parse(String xml) {
        if (!(handler instanceof PListXMLHandler)) {
            throw new IllegalStateException("Set a PListXMLHandler as the handler before parsing");
        }
        NSObject root;
        try {
            // dd-plist detects the format from the bytes, so binary and ASCII property lists are
            // read here too, where the library's own parser reads XML only.
            root = PropertyListParser.parse(xml.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a readable property list: " + e.getMessage(), e);
        }
        ((PListXMLHandler) handler).setPlist(new PList(wrap(root)));
    }

    private static PListObject wrap(NSObject value) {
        if (value instanceof NSArray) {
            Array array = new Array();
            for (NSObject item : ((NSArray) value).getArray()) array.add(wrap(item));
            return array;
        }
        if (value instanceof NSDictionary) {
            Dict dict = new Dict();
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) value).entrySet()) {
                dict.put(entry.getKey(), wrap(entry.getValue()));
            }
            return dict;
        }
        if (value instanceof NSString) {
            return new com.longevitysoft.android.xml.plist.domain.String(((NSString) value).getContent());
        }
        // Numbers, booleans, dates and data come back as bare objects that only report their type,
        // with the value dropped, whereas the library gives each its own domain class holding the
        // value.
        final PListObjectType type;
        if (value instanceof NSNumber) {
            NSNumber number = (NSNumber) value;
            type = number.type() == NSNumber.BOOLEAN ? (number.boolValue() ? PListObjectType.TRUE : PListObjectType.FALSE)
                    : number.type() == NSNumber.INTEGER ? PListObjectType.INTEGER : PListObjectType.REAL;
        } else if (value instanceof NSDate) {
            type = PListObjectType.DATE;
        } else if (value instanceof NSData) {
            type = PListObjectType.DATA;
        } else {
            throw new IllegalArgumentException("Not a property-list value: " + value);
        }
        return () -> type;
    }
}
