package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

public class BitmapData {
    public Bitmap bitmap;
}
