/*
 * Encodes the page's share URL as a 480 by 480 QR bitmap and stores it as bitmap1 of the shared
 * CodeBitmapData, whose background BgBitmapTask fills. It then posts that object under the same
 * lock rule.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws the QR code of the user's share link off the main thread and posts it.
 */
class QRCodeBitmapTask implements Runnable {
    static final int SIZE = 480;
    final MyQRCodeActivity activity;

    QRCodeBitmapTask(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies ZXing's matrix into an ARGB_8888 bitmap one pixel at a time, black for a set module
     * and white otherwise. At SIZE 480 that is 230,400 setPixel calls.
     */
    static Bitmap encode(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Override
    public void run() {
        try {
            // If encoding throws WriterException, the exception is swallowed and nothing is
            // posted, so the page gets no code image.
            Bitmap code = encode(activity.getShareUrl(), SIZE);
            synchronized (activity) {
                if (activity.bitmapData == null) {
                    activity.bitmapData = new CodeBitmapData();
                }
                activity.bitmapData.bitmap1 = code;
            }
            EventBus.getDefault().post(activity.bitmapData);
        } catch (WriterException e) {
        }
    }
}
