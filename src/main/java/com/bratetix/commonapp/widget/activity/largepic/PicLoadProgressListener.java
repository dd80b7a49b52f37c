/*
 * Turns byte counts into percent events for the fragment's picture.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes the download progress of the fragment's picture on, in percent.
 */
class PicLoadProgressListener extends HttpCallback {
    final LargePicFragment fragment;

    PicLoadProgressListener(LargePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // Unknown lengths and the final read are skipped. For example, 250 of 1000 bytes posts 25;
        // the ready event comes from PicLoadListener.
        if (total > 0 && !done) {
            EventBus.getDefault().post(new PicLoadEvent(fragment.picItem, 3, (int) (current * 100 / total)));
        }
    }
}
