package com.bratetix.commonapp.upload;

import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;

/**
 * The new live cover is stored on the server; the user is told the server's answer.
 */
class CoverUploadCallback extends UploadCallback {

    CoverUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    void onUploaded(UpLoadFileResponse response) {
        // Failures are handled by UploadCallback's onRefused, which shows the server's message.
        uploader.activity.showApiSuccess(response.getApi_msg());
    }
}
