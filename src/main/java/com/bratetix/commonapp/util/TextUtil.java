package com.bratetix.commonapp.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.net.URLDecoder;

public class TextUtil {

    /**
     * Url-decoded (UTF-8) text; text that is not url-encoded comes back as is.
     */
    public static String decode(String text) {
        try {
            // A '+' becomes a space even in text that was never url-encoded.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // A malformed escape such as a lone '%' throws, and the input then comes back
            // unchanged.
            return text;
        }
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * What the field holds, trimmed.
     */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * A map position as the search service's point.
     */
    public static LatLonPoint formatLatLng(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
