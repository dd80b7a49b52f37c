package com.bratetix.commonbase.cache.location;

import android.content.Context;

import com.bratetix.commonbase.cache.CachePrefs;
import com.bratetix.commonbase.config.AppConstants;

import java.io.Serializable;

/**
 * The last known position (latitude and longitude as text) that requests send along.
 */
public class LocationCache implements Serializable {
    /**
     * Text, not numbers; Gson matches these names against the stored JSON.
     */
    public String lat;
    public String lng;

    /**
     * Nothing stored yields an empty cache.
     */
    public static LocationCache getCache(Context context) {
        LocationCache cache = CachePrefs.read(context, AppConstants.LOCATION_CACHE, LocationCache.class);
        // Never null; with nothing stored, lat and lng are null.
        return cache == null ? new LocationCache() : cache;
    }

    public static void saveCache(Context context, LocationCache cache) {
        CachePrefs.write(context, AppConstants.LOCATION_CACHE, cache);
    }
}
