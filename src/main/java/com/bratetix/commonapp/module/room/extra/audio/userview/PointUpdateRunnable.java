package com.bratetix.commonapp.module.room.extra.audio.userview;

/**
 * Retries placing the point view once the layout has given it a height.
 */
public class PointUpdateRunnable implements Runnable {
    private final OrderUserView view;

    public PointUpdateRunnable(OrderUserView view) {
        this.view = view;
    }

    /**
     * Does nothing by itself. The placing, and any further retry, is left to updatePointPosition.
     */
    @Override
    public void run() {
        view.updatePointPosition();
    }
}
