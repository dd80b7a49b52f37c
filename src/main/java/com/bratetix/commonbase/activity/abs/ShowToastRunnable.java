package com.bratetix.commonbase.activity.abs;

import android.widget.Toast;

/**
 * Shows the text as a long toast on the UI thread, through the application, so that it stays over
 * whatever the screen does next (a screen that finishes right after, say).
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
        // There is no finishing check here, unlike ShowErrorRunnable.
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
