/*
 * Closes the activity's loading dialog if it is showing, for decrementPending at zero and for
 * showProgressTip after 2 s; exceptions are logged, not rethrown.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

class DismissProgressRunnable implements Runnable {
    final AbsActivity activity;

    DismissProgressRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(AbsActivity.TAG, "dismissProgress: ", e);
        }
    }
}
