package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.graphics.Bitmap;

/**
 * The half screen's background (bitmap1) and the unselected (bitmap2) and selected (bitmap3) item
 * backgrounds, decoded off the main thread.
 */
public class BitmapData {
    /**
     * All three are set together by one load run.
     */
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
}
