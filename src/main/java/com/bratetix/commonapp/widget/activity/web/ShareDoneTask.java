package com.bratetix.commonapp.widget.activity.web;

import android.view.View;

/**
 * The page has handed over its share address: the share button shows and the share sheet opens.
 */
class ShareDoneTask implements Runnable {
    final WebActivity activity;

    ShareDoneTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareIcon.setVisibility(View.VISIBLE);
        // The click runs the icon's own handler, so the sheet opens just as a tap would open it.
        activity.shareIcon.performClick();
    }
}
