package com.bratetix.commonapp.module.personalfunc.tuiguang;

import android.graphics.Bitmap;

/**
 * The promotion page background, decoded off the main thread.
 */
public class BitmapData {
    /**
     * Set by BitmapLoadTask off the main thread.
     */
    public Bitmap bitmap;
}
