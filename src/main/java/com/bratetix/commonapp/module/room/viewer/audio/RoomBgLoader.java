/*
 * Loads the audio room's background for AudioPullActivity as a Runnable. A background file that
 * already exists is applied directly. Otherwise the default background and user-list bitmaps are
 * posted over EventBus; they are created once in the activity's shared BitmapData and reused until
 * recycled. When a path is set but the file is missing, the image is also downloaded there,
 * rotated upright if needed, and then applied.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.File;
import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class RoomBgLoader implements Runnable {
    final AudioPullActivity activity;

    RoomBgLoader(AudioPullActivity audioPullActivity) {
        activity = audioPullActivity;
    }

    @Override
    public void run() {
        String bgFilePath = activity.roomInfo.getRoomBGPath();
        boolean loadFromFile = false;
        boolean downloadBg = false;
        // Three cases: no path gives defaults only; an existing file is applied alone; a path with
        // no file gives defaults now and a download afterwards.
        if (!StringUtil.isEmptyOrNull(bgFilePath)) {
            File f = new File(bgFilePath);
            if (f.exists()) {
                loadFromFile = true;
                activity.applyRoomBg(bgFilePath);
            } else {
                downloadBg = true;
            }
        }
        if (!loadFromFile) {
            // bitmapData belongs to the activity, so a bitmap that is still valid is reused rather
            // than decoded again.
            if (activity.bitmapData == null) {
                activity.bitmapData = new BitmapData();
            }
            Bitmap bg = activity.bitmapData.bitmap;
            if (bg == null || bg.isRecycled()) {
                bg = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
                activity.bitmapData.bitmap = bg;
            }

            Bitmap userListBg = activity.bitmapData.bitmap1;
            if (userListBg == null || userListBg.isRecycled()) {
                userListBg = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_userlist_bg);
                activity.bitmapData.bitmap1 = userListBg;
            }
            EventBus.getDefault().post(activity.bitmapData);
        }
        if (downloadBg) {
            // A failed download ends the work here, and the defaults posted above stay in place.
            boolean ok = HttpHelper.getInstance(activity.getApplication()).download(activity.roomInfo.getRoomBGURL(), bgFilePath, null);
            if (ok) {
                int degree = FileUtil.getPicDegree(bgFilePath);
                // Only a real rotation rewrites the file, e.g. 90 degrees; 0 or 360 leaves it as
                // downloaded. The rotated bitmap overwrites the same path.
                if (degree % 360 != 0) {
                    Bitmap bt = BitmapUtil.getBitmapHD(bgFilePath);
                    bt = BitmapUtil.rotateBitMap(bt, degree);
                    if (bt != null) {
                        try {
                            BitmapUtil.storeImage(bt, bgFilePath);
                        } catch (FileNotFoundException e) {
                        }
                        // The rotated bitmap is recycled once stored, since from here on only the
                        // file is used.
                        if (!bt.isRecycled()) {
                            bt.recycle();
                        }
                    }
                }
                activity.applyRoomBg(bgFilePath);
            }
        }
    }
}
