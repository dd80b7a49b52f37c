/*
 * Posts the uploader's shared voiceApiData once the server accepts a voice upload.
 */
package com.bratetix.commonapp.upload;

import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the stored name of the uploaded voice intro.
 */
class VoiceUploadCallback extends UploadCallback {

    VoiceUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    void onUploaded(UpLoadFileResponse response) {
        // The server's url field holds the stored name; other fields of the shared object keep
        // their earlier values.
        uploader.voiceApiData.tempname = response.url;
        EventBus.getDefault().post(uploader.voiceApiData);
    }
}
