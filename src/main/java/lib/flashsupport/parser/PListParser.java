/*
 * Walks the XML with a pull parser, recursing through readValue. Each call starts on a value's
 * start tag and returns with the parser on that value's end tag. The dict and array loops rely on
 * this, since their next nextTag then finds either the next start tag or their own end tag.
 */
package lib.flashsupport.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads an XML property list: dict becomes PListDict, array PListArray, string String,
 * integer Integer, real Double, true/false Boolean.
 */
public class PListParser {

    /**
     * The top value of the plist (usually a PListDict).
     */
    public static Object parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work it out from the stream.
        parser.setInput(in, null);
        parser.nextTag();
        // Throws unless the root element is plist.
        parser.require(XmlPullParser.START_TAG, null, "plist");
        parser.nextTag();
        return readValue(parser);
    }

    private static Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                PListDict dict = new PListDict();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    // Keys and values alternate: nextText reads the key element's text, then
                    // nextTag moves onto the value's start tag.
                    String key = parser.nextText();
                    parser.nextTag();
                    dict.put(key, readValue(parser));
                }
                return dict;
            }
            case "array": {
                PListArray array = new PListArray();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    array.add(readValue(parser));
                }
                return array;
            }
            case "true":
            case "false":
                // Even a self-closed <true/> reports an end tag; this step consumes it.
                parser.nextTag();
                return "true".equals(tag);
            case "integer":
                // trim lets whitespace around a number pass. Text that is not a number throws
                // NumberFormatException.
                return Integer.valueOf(parser.nextText().trim());
            case "real":
                return Double.valueOf(parser.nextText().trim());
            default:
                // Any other tag, such as string or date, comes back as its text.
                return parser.nextText();
        }
    }
}
