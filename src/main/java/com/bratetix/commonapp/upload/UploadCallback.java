package com.bratetix.commonapp.upload;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * What every upload of FileUploader shares: the progress dialog shows the uploader's tip and the
 * percent sent, and closes on every outcome; a body with api_code "200" goes to onUploaded, any
 * other code shows the server's message, and an unreadable body is reported.
 */
class UploadCallback extends HttpCallback {
    final FileUploader uploader;

    UploadCallback(FileUploader uploader) {
        this.uploader = uploader;
    }

    /**
     * Does nothing by default. Subclasses override it for their own result.
     */
    void onUploaded(UpLoadFileResponse response) {
    }

    /**
     * Subclasses that override this and call super keep the error message.
     */
    void onRefused(UpLoadFileResponse response) {
        uploader.activity.showApiError(response.getApi_msg());
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // An unknown or zero total is skipped, avoiding division by zero. Long arithmetic: 512 of
        // 2048 bytes shows "25%".
        if (total > 0) {
            uploader.activity.showProgress(uploader.tip + " " + current * 100 / total + "%");
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        uploader.activity.dismissProgress();
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            UpLoadFileResponse response = new Gson().fromJson(result, UpLoadFileResponse.class);
            // The code is compared as text. An empty body gives a null response and a missing
            // api_code a null code; both throw here and are reported as unreadable. So does any
            // exception thrown inside onUploaded or onRefused.
            if (response.getApi_code().equals("200")) {
                onUploaded(response);
            } else {
                onRefused(response);
            }
        } catch (Exception e) {
            uploader.activity.showJsonException();
            HttpHelper.getInstance(uploader.application).logParseError(callMessage, result);
        }
        // Reached after both branches and after the catch, so the dialog always closes.
        uploader.activity.dismissProgress();
    }
}
