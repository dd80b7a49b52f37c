package com.bratetix.commonbase.activity.abs;

/**
 * Shows the string resource as a toast on the UI thread.
 */
class ShowMessageResRunnable implements Runnable {
    final AbsActivity activity;
    final int resId;

    ShowMessageResRunnable(AbsActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        // Goes through ShowToastRunnable, so this is a long application toast shown even while
        // finishing.
        new ShowToastRunnable(activity, activity.getResources().getString(resId)).run();
    }
}
