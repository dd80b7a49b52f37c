/*
 * Starts recording when a finger goes down on the view, and stops it when the finger lifts or the
 * gesture is cancelled; other actions are ignored.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold to record: recording runs while the start button is held down.
 */
class StartTouchListener implements View.OnTouchListener {
    final AutoInviteSettingActivity activity;

    StartTouchListener(AutoInviteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.startRecording();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also stops recording, so it can't keep running after the gesture is taken
            // away.
            case MotionEvent.ACTION_CANCEL:
                activity.stopRecording();
                break;
        }
        // Consuming every event keeps the later UP and CANCEL coming to this listener.
        return true;
    }
}
