package com.bratetix.commonapp.util;

import java.net.URLDecoder;

public class TextUtil {

    /**
     * Url-decoded (UTF-8) text; text that is not url-encoded comes back as is.
     */
    public static String decode(String text) {
        try {
            // Plus signs become spaces. Text with a bad % escape makes decode throw and comes back
            // unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
