package com.bratetix.commonapp.widget.activity.largepic;

import android.view.MotionEvent;
import android.view.View;

/**
 * A picture that may be viewed once is shown while the finger holds the view-once area: the
 * countdown starts on the first touch and the screen closes when the finger lifts.
 */
class ReviewTouchListener implements View.OnTouchListener {
    final LargePicActivity activity;

    ReviewTouchListener(LargePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // enabled turns false on the first touch, so later touches neither restart the
                // countdown nor show the area again.
                if (activity.enabled) {
                    activity.enabled = false;
                    activity.reviewOnceLayout.setVisibility(View.INVISIBLE);
                    activity.countProgressBar.setVisibility(View.VISIBLE);
                    activity.startTimer();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lift or cancel after the countdown has started closes the screen.
                if (!activity.enabled) {
                    activity.stopTimer();
                    activity.finish();
                }
                break;
        }
        // Consuming every event makes the view receive the UP that follows the DOWN.
        return true;
    }
}
