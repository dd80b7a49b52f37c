package com.bratetix.commonapp.upload;

import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * An upload to OSS: a success posts the file's OSS name (set before the upload).
 */
class FileOssUploadCallback extends UploadCallback {

    FileOssUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        uploader.activity.dismissProgress();
        EventBus.getDefault().post(uploader.fileOssData);
    }
}
