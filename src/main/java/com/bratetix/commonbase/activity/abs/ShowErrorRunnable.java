package com.bratetix.commonbase.activity.abs;

import android.widget.Toast;

/**
 * Shows the text as a short toast on the UI thread; an activity that is finishing shows nothing.
 */
class ShowErrorRunnable implements Runnable {
    final AbsActivity activity;
    final String text;

    ShowErrorRunnable(AbsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Uses the activity as context and a short toast, unlike ShowToastRunnable.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
