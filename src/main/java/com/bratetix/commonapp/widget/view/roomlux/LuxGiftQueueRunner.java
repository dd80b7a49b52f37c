/*
 * Moves a LuxGiftView's gift queue forward once the gift at its head is done. While holding the
 * view's lock it drops the head of pendingGifts and reads the new head. If nothing is left it
 * clears playing. The next gift is then played outside the lock.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.os.Process;

class LuxGiftQueueRunner implements Runnable {

    LuxGiftQueueRunner(LuxGiftView giftView) {
        this.giftView = giftView;
    }

    final LuxGiftView giftView;

    @Override
    public void run() {
        // Lowers the priority of whichever thread runs this task, so queue work yields to
        // foreground threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            LuxGift nextgift = null;
            synchronized (giftView) {
                if (giftView.pendingGifts != null && giftView.pendingGifts.size() > 0) {
                    // Index 0 is the gift that just finished, so it is removed before the next one
                    // is read.
                    giftView.pendingGifts.remove(0);
                    if (giftView.pendingGifts.size() >= 1) {
                        nextgift = giftView.pendingGifts.get(0);
                    }
                }
                // Clearing playing inside the same lock marks the queue idle only when no gift is
                // left to read.
                if (nextgift == null) {
                    giftView.playing = false;
                }
            }
            if (nextgift != null) {
                // Called after the lock is released, so playGift does not run while holding the
                // view's monitor.
                giftView.playGift(nextgift);
            }
        } catch (Exception e) {
            // Any failure marks the queue idle rather than leaving playing set with nothing
            // running.
            giftView.playing = false;
        }
    }
}
