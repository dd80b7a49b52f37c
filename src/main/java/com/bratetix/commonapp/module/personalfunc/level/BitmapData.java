package com.bratetix.commonapp.module.personalfunc.level;

import android.graphics.Bitmap;

/**
 * The large level image and the level detail image, decoded off the main thread.
 */
public class BitmapData {
    public Bitmap bitmap;
    /**
     * Filled by DetailBitmapTask, while bitmap is filled by LevelBitmapTask; both fill the one
     * shared instance.
     */
    public Bitmap leveldetailBM;
}
