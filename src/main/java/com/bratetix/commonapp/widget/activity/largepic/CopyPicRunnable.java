package com.bratetix.commonapp.widget.activity.largepic;

import com.bratetix.commonapp.R;

import lib.util.FileUtil;

/**
 * Saves a local picture to the download folder, off the main thread, and says how it went.
 */
class CopyPicRunnable implements Runnable {
    final LargePicActivity activity;
    final String source;
    final String target;

    CopyPicRunnable(LargePicActivity activity, String source, String target) {
        this.activity = activity;
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        // The copy runs on whatever thread runs this. Only the report moves to the main thread.
        final boolean ok = FileUtil.copyFileResult(source, target);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onPicSaved(ok, target);
            }
        });
    }
}
