package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

/**
 * The fan group sheet's background, decoded off the main thread.
 */
public class BitmapData {
    /**
     * Null until decoded; check isRecycled before drawing it.
     */
    public Bitmap bitmap;
}
