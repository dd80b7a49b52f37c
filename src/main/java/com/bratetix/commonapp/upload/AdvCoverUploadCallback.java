/*
 * Reports an ad cover upload through the uploader's shared advCoverData event object, on success
 * and on refusal alike.
 */
package com.bratetix.commonapp.upload;

import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the ad cover result: success with the stored cover's address, or failure.
 */
class AdvCoverUploadCallback extends UploadCallback {

    AdvCoverUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    void onUploaded(UpLoadFileResponse response) {
        // The shared object is changed in place before posting, so subscribers see the new fields.
        uploader.advCoverData.success = true;
        uploader.advCoverData.cover = response.url;
        EventBus.getDefault().post(uploader.advCoverData);
    }

    @Override
    void onRefused(UpLoadFileResponse response) {
        // super shows the server's message first; cover is left as it was, so only success tells
        // subscribers the result.
        super.onRefused(response);
        uploader.advCoverData.success = false;
        EventBus.getDefault().post(uploader.advCoverData);
    }
}
