package com.bratetix.commonapp.module.user.skill.mineedit.up;

import android.graphics.Bitmap;

/**
 * A frame taken from the picked video, shown as its cover.
 */
public class BitmapData {
    /**
     * The same object is reused, and each new frame replaces this bitmap.
     */
    public Bitmap bitmap;
}
