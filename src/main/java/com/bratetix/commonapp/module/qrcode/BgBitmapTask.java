/*
 * Shares the page's CodeBitmapData with QRCodeBitmapTask. Each task fills its own field under the
 * activity's lock and then posts the whole object, so whichever finishes second posts both
 * pictures.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the background of the QR code page off the main thread and posts it.
 */
class BgBitmapTask implements Runnable {
    final MyQRCodeActivity activity;

    BgBitmapTask(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bg = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.qrcode_bg);
        // Locking on the activity stops the two tasks from each creating a separate CodeBitmapData
        // and losing one picture.
        synchronized (activity) {
            if (activity.bitmapData == null) {
                activity.bitmapData = new CodeBitmapData();
            }
            activity.bitmapData.bitmap = bg;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
