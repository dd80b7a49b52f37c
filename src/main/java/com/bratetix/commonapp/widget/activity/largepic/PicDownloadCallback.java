/*
 * Reports the end of a picture download to LargePicActivity: onFileSaved counts as success and
 * onFailure as failure. done posts the outcome with the target path, so onPicSaved runs on the UI
 * thread whatever thread the callback arrives on.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Says whether the download of a picture to the download folder worked.
 */
class PicDownloadCallback extends HttpCallback {
    final LargePicActivity activity;
    final String target;

    PicDownloadCallback(LargePicActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onFileSaved(String path) {
        done(true);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        done(false);
    }

    private void done(final boolean ok) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onPicSaved(ok, target);
            }
        });
    }
}
