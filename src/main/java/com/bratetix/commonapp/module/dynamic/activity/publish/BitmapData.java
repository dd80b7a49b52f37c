package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.graphics.Bitmap;

/**
 * A frame taken from the picked video, shown as its cover.
 */
public class BitmapData {
    public Bitmap bitmap;
}
