/*
 * Holds two public Bitmap fields, null until a caller sets them.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

public class BitmapData {
    public Bitmap bitmap;
    public Bitmap bitmap1;
}
