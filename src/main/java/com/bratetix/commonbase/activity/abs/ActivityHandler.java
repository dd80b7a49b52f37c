package com.bratetix.commonbase.activity.abs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of an AbsActivity: the message sent after the background pass makes the
 * activity run onDataReady(). Holds the activity weakly so a pending message does not leak it.
 */
class ActivityHandler extends Handler {
    private final WeakReference<AbsActivity> ref;

    ActivityHandler(AbsActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread built
        // the handler.
        super(Looper.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AbsActivity activity = ref.get();
        // Skips the data step once the activity has been collected or is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.onDataReady();
        }
    }
}
