/*
 * Runnable that downloads the voice file at the activity's voiceUrl into a fixed temp file, copies
 * it to the activity's cachedVoicePath, and posts a VoiceDownloadData event naming that path.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class VoiceDownloadTask implements Runnable {
    final EditInfoActivity activity;

    VoiceDownloadTask(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String voiceFilePath = AppConfig.TEMP_PATH + "/tempuservoice.mp3";
        HttpHelper httpHelper = HttpHelper.getInstance(App.getApp());
        // Both the download and the copy must succeed; if either fails, no event is posted.
        if (httpHelper.download(activity.voiceUrl, voiceFilePath, null)
                && FileUtil.copyFileResult(voiceFilePath, activity.cachedVoicePath)) {
            // One event object is created lazily on the activity and reused across runs.
            if (activity.voiceDownloadData == null) {
                activity.voiceDownloadData = activity.new VoiceDownloadData();
            }
            activity.voiceDownloadData.filepath = activity.cachedVoicePath;
            EventBus.getDefault().post(activity.voiceDownloadData);
        }
    }
}
