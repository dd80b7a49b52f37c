package com.bratetix.commonapp.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class TextUtil2 {

    /**
     * True for null as well as for "".
     */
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
        // Copies latitude and longitude in the same order, with no change of coordinate system.
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
