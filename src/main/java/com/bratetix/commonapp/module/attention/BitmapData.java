package com.bratetix.commonapp.module.attention;

import android.graphics.Bitmap;

/**
 * The picture the live lists show while a cover is loading.
 */
public class BitmapData {
    /**
     * Null until set, so readers check it before drawing.
     */
    public Bitmap bitmap;
}
