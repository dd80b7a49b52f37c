/*
 * Runnable that makes the activity's share icon visible when run; WebActivity posts it from
 * onShare.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.view.View;

class ShowShareIconTask implements Runnable {
    final WebActivity activity;

    ShowShareIconTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareIcon.setVisibility(View.VISIBLE);
    }
}
