/*
 * Starts recording when a finger goes down on the button, and stops it when the finger lifts or
 * the gesture is cancelled.
 */
package com.bratetix.commonapp.module.editinfo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Recording lasts as long as the button is held.
 */
class RecordTouchListener implements View.OnTouchListener {
    final EditInfoActivity activity;

    RecordTouchListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // A cancel must stop the recording too, or a gesture taken by a parent view would leave it
        // running.
        if (action == MotionEvent.ACTION_DOWN) {
            activity.startRecording();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.stopRecording();
        }
        // Returning true claims the gesture, so the later up and cancel events reach this
        // listener.
        return true;
    }
}
