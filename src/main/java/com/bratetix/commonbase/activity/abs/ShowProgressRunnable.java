package com.bratetix.commonbase.activity.abs;

import android.util.Log;

import com.bratetix.commonbase.dialog.loading.LoadingDialog;

/**
 * Shows the loading dialog with the text on the UI thread, unless the activity is finishing.
 */
class ShowProgressRunnable implements Runnable {
    final AbsActivity activity;
    final String text;

    ShowProgressRunnable(AbsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        try {
            LoadingDialog dialog = activity.showLoading(text);
            // Reuses the dialog if it is already up, so repeated calls do not show it twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // A failure to show is logged and not thrown, so the caller's thread goes on.
            Log.e(AbsActivity.TAG, "showProgress: ", e);
        }
    }
}
