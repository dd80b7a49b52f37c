package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;

/**
 * Reveals the link-mic PK panel once its layout is set.
 */
class LianMaiPkShowTask implements Runnable {
    final FullScreenPushActivity activity;

    LianMaiPkShowTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The PK view may be absent when this runs, and then nothing is shown.
        if (activity.lianMaiPkView != null) {
            activity.lianMaiPkView.setVisibility(View.VISIBLE);
        }
    }
}
