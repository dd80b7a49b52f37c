package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

/**
 * The start-show background, posted by CoverBannerTask.
 */
public class BitmapData {
    /**
     * Overwritten on each load. CoverBannerTask reuses one holder per activity.
     */
    public Bitmap bitmap;
}
