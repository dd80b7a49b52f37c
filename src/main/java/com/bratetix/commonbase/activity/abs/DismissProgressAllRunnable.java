/*
 * Closes the activity's loading dialog on the UI thread for resetPending, if the dialog is
 * showing; any exception from the dismiss is logged, not rethrown.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

class DismissProgressAllRunnable implements Runnable {
    final AbsActivity activity;

    DismissProgressAllRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(AbsActivity.TAG, "dismissProgressAll: ", e);
        }
    }
}
