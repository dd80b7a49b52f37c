package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

/**
 * The joined / not joined status image, decoded off the main thread.
 */
public class FGStatusBitMap {
    /**
     * Replaced on every run to match the joined state at decode time.
     */
    public Bitmap bitmap;
}
