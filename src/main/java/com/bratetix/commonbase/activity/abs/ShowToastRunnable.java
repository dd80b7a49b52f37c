package com.bratetix.commonbase.activity.abs;

import android.widget.Toast;

/**
 * Shows the text as a long toast on the UI thread; an activity that is finishing shows nothing.
 */
class ShowToastRunnable implements Runnable {
    final AbsActivity activity;
    final String text;

    ShowToastRunnable(AbsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }
}
