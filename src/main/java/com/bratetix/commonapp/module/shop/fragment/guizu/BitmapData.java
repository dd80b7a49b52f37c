package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.graphics.Bitmap;

/**
 * Background bitmaps decoded off the main thread; type tells the shop page (0) from the my-props
 * page (1).
 */
public class BitmapData {
    /**
     * bitmap is the page background and bitmap1 the full-screen one when type is 0.
     */
    public Bitmap bitmap;
    public Bitmap bitmap1;
    public int type;
}
