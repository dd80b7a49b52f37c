package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.graphics.Bitmap;

/**
 * The income cards' backgrounds (bitmap1 for the cards, bitmap2 for the page), decoded off the
 * main thread.
 */
public class BitmapData {
    /**
     * One bitmap shared by every card; each card checks isRecycled before using it.
     */
    public Bitmap bitmap1;
    public Bitmap bitmap2;
}
