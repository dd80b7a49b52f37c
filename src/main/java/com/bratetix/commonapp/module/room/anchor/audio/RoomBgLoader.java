/*
 * Loads the audio room background. A saved file is used if it exists; otherwise bundled default
 * bitmaps are posted on EventBus. A missing file at a known path is then downloaded, rotated
 * upright if needed, and loaded. Its run method blocks on the download call.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

class RoomBgLoader implements Runnable {
    final AudioPushActivity activity;

    RoomBgLoader(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void run() {
        // defaultBG stays true when the path is empty or the file is missing; needDownload is true
        // only when there is a path but no file.
        boolean defaultBG = true;
        boolean needDownload = false;
        String bgPath = activity.roomInfo.getRoomBGPath();
        if (!StringUtil.isEmptyOrNull(bgPath)) {
            File bgFile = new File(bgPath);
            if (bgFile.exists()) {
                defaultBG = false;
                activity.loadBgBitmap(bgPath);
            } else {
                needDownload = true;
            }
        }
        if (defaultBG) {
            // The shared BitmapData is created if needed, and each bitmap is decoded again only
            // when it is null or recycled, so valid bitmaps are reused.
            if (activity.bitmapData == null) {
                activity.bitmapData = new BitmapData();
            }

            Bitmap bitmap = activity.bitmapData.bitmap;
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
                activity.bitmapData.bitmap = bitmap;
            }

            bitmap = activity.bitmapData.bitmap1;
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_userlist_bg);
                activity.bitmapData.bitmap1 = bitmap;
            }

            // The defaults are posted even when a download follows, so the screen has a background
            // while the file is fetched.
            EventBus.getDefault().post(activity.bitmapData);
        }
        if (needDownload && HttpHelper.getInstance(activity.getApplication()).download(activity.roomInfo.getRoomBGURL(), bgPath, null)) {
            int degree = FileUtil.getPicDegree(bgPath);
            // A non-zero rotation is baked into the file. For example, 90 rotates the image, while
            // 0 or 360 gives 0 and skips this step.
            if (degree % 360 != 0) {
                Bitmap bitmap1 = BitmapUtil.rotateBitMap(BitmapUtil.getBitmapHD(bgPath), degree);
                if (bitmap1 != null) {
                    try {
                        // A store failure is ignored and the file on disk stays as downloaded; the
                        // rotated copy is recycled after the save.
                        BitmapUtil.storeImage(bitmap1, bgPath);
                    } catch (FileNotFoundException e) {
                    }
                    if (!bitmap1.isRecycled()) {
                        bitmap1.recycle();
                    }
                }
            }
            // Runs only after a successful download; a failed download leaves the defaults in
            // place.
            activity.loadBgBitmap(bgPath);
        }
    }
}
