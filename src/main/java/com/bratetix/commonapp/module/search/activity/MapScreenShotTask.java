/*
 * Writes the map bitmap to a PNG in the image cache folder and works out which place to report.
 * The place is the checked POI entry if there is one, otherwise the activity's building and
 * current centre. The result then goes back to the UI thread, where the activity finishes with it.
 */
package com.bratetix.commonapp.module.search.activity;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonbase.config.AppConfig;

import java.io.FileOutputStream;

import lib.util.DateUtil;

/**
 * Saves the map picture off the main thread, then sends the chosen place with it and closes the
 * page. A failed shot (status 0) sends the place without a picture.
 */
class MapScreenShotTask implements Runnable {
    final AmapGetLocationActivity activity;
    final Bitmap bitmap;
    final int status;

    MapScreenShotTask(AmapGetLocationActivity activity, Bitmap bitmap, int status) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.status = status;
    }

    @Override
    public void run() {
        String path = null;
        // A null bitmap or a zero status skips the file, so path stays null.
        if (bitmap != null && status != 0) {
            // The millisecond timestamp in the name gives each shot its own file.
            path = AppConfig.IMAGE_CACHE_DIR + "map_" + DateUtil.getCurrentMS() + ".png";
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // A failed write drops the path, so the place is still sent, just without a
                // picture.
                path = null;
            }
        }
        String poiName = activity.building;
        LatLng latLng = activity.currentLatLng;
        // The loop does not break, so if several items were checked the last one wins; with none
        // checked the defaults above are kept.
        for (AmapPoiItem item : activity.poiItems) {
            if (item.isChecked) {
                poiName = item.adress;
                latLng = new LatLng(item.latLonPoint.getLatitude(), item.latLonPoint.getLongitude());
            }
        }
        final String picPath = path;
        final String name = poiName;
        final LatLng target = latLng;
        // The finals above are what the anonymous Runnable captures.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finishWithLocation(activity.cityName, name, target, picPath);
            }
        });
    }
}
