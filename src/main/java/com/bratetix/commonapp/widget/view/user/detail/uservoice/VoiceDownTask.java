/*
 * Downloads a view's voice clip off the main thread and announces it. run fetches the view's
 * downloadUrl into a fixed temp file, copies it to the view's localFilePath, and posts
 * VoiceDownData with that path through EventBus. A failed download or copy posts nothing, so the
 * view stays hidden.
 */
package com.bratetix.commonapp.widget.view.user.detail.uservoice;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class VoiceDownTask implements Runnable {

    final UserVoiceView voiceView;

    VoiceDownTask(UserVoiceView uv) {
        voiceView = uv;
    }

    @Override
    public void run() {
        // download to a temp file first, then copy into the user's voice path
        String temp = AppConfig.TEMP_DIR + "/" + "tempuservoice.mp3";
        HttpHelper hh = HttpHelper.getInstance(App.getApp());
        // Both the URL and the destination are read from the view when run executes, not when the
        // task was created.
        boolean isDownOk = hh.download(voiceView.downloadUrl, temp, null);
        if (!isDownOk) {
            return;
        }
        boolean copySuc = FileUtil.copyFileResult(temp, voiceView.localFilePath);
        if (copySuc) {
            if (voiceView.downloadData == null) {
                voiceView.downloadData = new VoiceDownData();
            }
            voiceView.downloadData.filepath = voiceView.localFilePath;
            EventBus.getDefault().post(voiceView.downloadData);
        }
    }
}
