/*
 * Holds one Bitmap in a public field for passing along.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import android.graphics.Bitmap;

public class BitmapData {
    public Bitmap bitmap;
}
