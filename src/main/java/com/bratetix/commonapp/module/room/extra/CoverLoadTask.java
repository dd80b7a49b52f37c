/*
 * A Runnable that fills a PKValueView's bitmap fields and decodes each one only when it is missing
 * or recycled, so running it again reuses the bitmaps that are still live. The three result icons
 * load for every style. The two cover bitmaps, and the post of PkAnimateCoverStatus, happen only
 * when the view is in style F.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkAnimateCoverStatus;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the PK result icons and the two cover images off the main thread, then posts
 * PkAnimateCoverStatus so the view plays the cover animation.
 */
public class CoverLoadTask implements Runnable {
    private final PKValueView view;

    public CoverLoadTask(PKValueView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.highlightBitmap == null || view.highlightBitmap.isRecycled()) {
            view.highlightBitmap = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_status_win);
        }
        if (view.normalBitmap == null || view.normalBitmap.isRecycled()) {
            view.normalBitmap = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_status_lose);
        }
        if (view.emptyBitmap == null || view.emptyBitmap.isRecycled()) {
            view.emptyBitmap = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_status_draw);
        }
        // Other styles stop here, after the icons, so no cover event is posted for them.
        if (!view.isStyleF()) {
            return;
        }
        if (view.coverBitmapLeft == null || view.coverBitmapLeft.isRecycled()) {
            view.coverBitmapLeft = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_cover_left);
        }
        if (view.coverBitmapRight == null || view.coverBitmapRight.isRecycled()) {
            view.coverBitmapRight = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_cover_right);
        }
        // The status object is created once and kept on the view, so every later run posts the
        // same instance.
        if (view.coverStatus == null) {
            view.coverStatus = new PkAnimateCoverStatus();
        }
        EventBus.getDefault().post(view.coverStatus);
    }
}
