package com.bratetix.commonapp.upload;

import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;

/**
 * A temporary live cover waits for review; the user is told the server's answer.
 */
class TmpCoverUploadCallback extends UploadCallback {

    TmpCoverUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    void onUploaded(UpLoadFileResponse response) {
        // Failures are handled by UploadCallback's onRefused, which shows the server's message.
        uploader.activity.showApiSuccess(response.getApi_msg());
    }
}
