package com.bratetix.amap;

/**
 * Entry to the map services for pages; locating goes through LocationHelper.
 */
public class AMapTool {
    private static final AMapTool INSTANCE = new AMapTool();

    public static AMapTool getInstance() {
        return INSTANCE;
    }

    public void startLocation() {
        // Only posts a request event. The app service does the locating and answers with a
        // LocationResult.
        LocationHelper.startLocation();
    }
}
