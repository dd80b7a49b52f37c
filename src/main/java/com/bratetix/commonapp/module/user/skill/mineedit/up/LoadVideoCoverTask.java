package com.bratetix.commonapp.module.user.skill.mineedit.up;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bratetix.commonbase.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

/**
 * Takes the first frame of the picked video off the main thread, stores it as the cover to upload
 * and posts it to be shown. A video that cannot be read gives no cover.
 */
class LoadVideoCoverTask implements Runnable {
    final SkillDetailEditActivity activity;

    LoadVideoCoverTask(SkillDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays null when the video cannot be read or has no frame, which ends the task with no
        // cover.
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity.videoPath);
            frame = retriever.getFrameAtTime();
        } catch (Exception e) {
        } finally {
            try {
                // Released in every case so the retriever's native resources are not held; a
                // failing release is ignored.
                retriever.release();
            } catch (Exception e) {
            }
        }
        if (frame == null) {
            return;
        }
        // The current time in milliseconds names the file, so each load writes a new jpg.
        String path = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        try {
            BitmapUtil.storeImage(frame, path);
            // Set only after the file is stored; a failed store keeps the old cover path, but the
            // frame is still shown.
            activity.videoCoverPath = path;
        } catch (Exception e) {
        }
        if (activity.videoFrame == null) {
            activity.videoFrame = new BitmapData();
        }
        activity.videoFrame.bitmap = frame;
        EventBus.getDefault().post(activity.videoFrame);
    }
}
