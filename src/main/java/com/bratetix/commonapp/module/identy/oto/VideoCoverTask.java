package com.bratetix.commonapp.module.identy.oto;

import android.graphics.Bitmap;

import com.bratetix.commonapp.module.user.skill.mineedit.up.BitmapData;
import com.bratetix.commonbase.config.AppConfig;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes the first frame of the picked video as its cover: saved as a jpg for the upload and
 * posted for display. A video that can't be read leaves the cover as it was.
 */
class VideoCoverTask implements Runnable {
    final OtoEditActivity activity;

    VideoCoverTask(OtoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap frame = activity.getVideoFrame(activity.selectedVideoPath);
        if (frame == null) {
            return;
        }
        // The current time in ms names the file, so each cover saved later gets a new file.
        String path = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        try {
            BitmapUtil.storeImage(frame, path);
            // The path changes only after the jpg is stored; a failed save keeps the earlier path,
            // yet the frame is still shown below.
            activity.videoCoverPath = path;
        } catch (Exception e) {
        }
        // The same holder is reused across picks.
        if (activity.coverBitmapData == null) {
            activity.coverBitmapData = new BitmapData();
        }
        activity.coverBitmapData.bitmap = frame;
        EventBus.getDefault().post(activity.coverBitmapData);
    }
}
