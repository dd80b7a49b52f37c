package com.bratetix.commonapp.widget.view.showinggift;

import org.greenrobot.eventbus.EventBus;

/**
 * Waits until the lane's gift has had no new combo for three seconds, then asks the lane to
 * slide out.
 */
class HideTimerTask implements Runnable {
    final ShowingGiftView view;

    HideTimerTask(ShowingGiftView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            while (!view.isGiftExpired()) {
                Thread.sleep(view.checkInterval);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait without hiding the lane, but still frees the timer.
            view.timerRunning = false;
            return;
        }
        view.timerRunning = false;
        // The view's one event object is reused, so its id is set before every post.
        view.hideGiftData.viewId = view.getId();
        EventBus.getDefault().post(view.hideGiftData);
    }
}
