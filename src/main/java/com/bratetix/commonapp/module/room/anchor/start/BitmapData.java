package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

public class BitmapData {
    public Bitmap bitmap;
}
