package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

/**
 * Shows the marry panel once it is laid out.
 */
class ShowLoveViewTask implements Runnable {
    final FullScreenPullActivity activity;

    ShowLoveViewTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The marry view may not exist yet when this runs; then nothing is shown.
        if (activity.marryLoveView != null) {
            activity.marryLoveView.setVisibility(View.VISIBLE);
        }
    }
}
