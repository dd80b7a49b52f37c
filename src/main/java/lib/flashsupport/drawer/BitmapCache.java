/*
 * Decodes each path with BitmapFactory on its first request and returns that same bitmap
 * afterwards. clear recycles them all and empties the map.
 */
package lib.flashsupport.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * The texture images of one animation, read from file once.
 */
class BitmapCache {
    private final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    Bitmap get(String path) {
        if (!bitmaps.containsKey(path)) {
            // A failed decode is stored as null too, so a missing file is not decoded again each
            // frame.
            bitmaps.put(path, BitmapFactory.decodeFile(path));
        }
        return bitmaps.get(path);
    }

    void clear() {
        for (Bitmap bitmap : bitmaps.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}
