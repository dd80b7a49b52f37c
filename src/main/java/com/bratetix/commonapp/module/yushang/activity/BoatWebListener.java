package com.bratetix.commonapp.module.yushang.activity;

import com.bratetix.tbs.listener.WebViewListener;

/**
 * A review page asking to close closes the screen.
 */
class BoatWebListener extends WebViewListener {
    final YXTZWSHH5Activity activity;

    BoatWebListener(YXTZWSHH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPageClose() {
        activity.finish();
        // Returning true marks the close as handled by this screen.
        return true;
    }
}
