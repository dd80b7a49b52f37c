package com.bratetix.commonapp.upload;

import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the stored name of the uploaded video (also its address) for the screen to publish it.
 */
class VideoUploadCallback extends UploadCallback {

    VideoUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    void onUploaded(UpLoadFileResponse response) {
        // tempnames is cleared so the shared videoApiData reads as a single upload. The stored
        // name doubles as the address.
        uploader.videoApiData.tempname = response.url;
        uploader.videoApiData.tempnames = null;
        uploader.videoApiData.http_address = response.url;
        EventBus.getDefault().post(uploader.videoApiData);
    }
}
