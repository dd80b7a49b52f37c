package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the status image for the fan card (joined or not) and posts
 * it.
 */
class StatusImageLoadTask implements Runnable {
    final JoinFGHalfActivity activity;

    StatusImageLoadTask(JoinFGHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.statusBitmap == null) {
            activity.statusBitmap = new FGStatusBitMap();
        }
        // No fan info yet counts as not joined, so the "no" image is used.
        boolean joined = activity.fgInfo != null && activity.fgInfo.isJoined();
        // Decoded on every run, unlike the background, so a changed joined state gets its own
        // image.
        activity.statusBitmap.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(),
                joined ? R.drawable.fansgroup_status_on : R.drawable.fansgroup_status_no);
        EventBus.getDefault().post(activity.statusBitmap);
    }
}
