/*
 * Downloads the activity's framePath into a fixed cache file, copies it to the activity's
 * downloadPath, then posts the activity's VoiceDownloadData on EventBus with filepath set to that
 * destination. If either the download or the copy fails, nothing is posted.
 */
package com.bratetix.commonapp.module.identy.oto;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;

import com.bratetix.commonbase.config.AppConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class VoiceCopyTask implements Runnable {
    final OtoEditActivity activity;

    VoiceCopyTask(OtoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String cachePath = AppConfig.CACHE_DIR + "/tempuservoice.mp3";
        if (HttpHelper.getInstance(App.getApp()).download(activity.framePath, cachePath, null)) {
            if(FileUtil.copyFileResult(cachePath,activity.downloadPath))
            {
                if(activity.voiceDownloadData==null)
                {
                    // This is an inner-class instance tied to the activity and created only once,
                    // so later runs reuse and repost the same object.
                    activity.voiceDownloadData=activity.new VoiceDownloadData();
                }
                activity.voiceDownloadData.filepath=activity.downloadPath;
                EventBus.getDefault().post(activity.voiceDownloadData);
            }

        }
    }
}
