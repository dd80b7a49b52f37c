package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.graphics.Bitmap;

/**
 * The empty-list placeholder picture, decoded off the main thread.
 */
public class BitmapData {
    /**
     * Set by BitmapLoadTask; the same object is stored on the activity and posted.
     */
    public Bitmap bitmap;
}
