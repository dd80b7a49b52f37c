package com.bratetix.commonbase.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of an AbsFragment: the message sent once doInBackground is done makes the
 * fragment run prepareData(). Holds the fragment weakly so a pending message does not leak it.
 */
class FragmentHandler extends Handler {
    private final WeakReference<AbsFragment> ref;

    FragmentHandler(AbsFragment fragment) {
        // Bound to the main looper, so prepareData runs on the main thread whichever thread sends.
        super(Looper.getMainLooper());
        ref = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        AbsFragment fragment = ref.get();
        // A fragment already collected is skipped, and the message does nothing.
        if (fragment != null) {
            fragment.prepareData();
        }
    }
}
