package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

/**
 * The summary screen background, posted by BackgroundLoader.
 */
public class BitmapData {
    /**
     * Null until set; BackgroundLoader only posts it with a bitmap.
     */
    public Bitmap bitmap;
}
