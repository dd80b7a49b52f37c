package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

/**
 * The pictures of the QR code page: bitmap is the background, bitmap1 the code.
 */
class CodeBitmapData {
    /**
     * Each stays null until its own task has filled it.
     */
    Bitmap bitmap;
    Bitmap bitmap1;
}
