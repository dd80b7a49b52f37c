package com.bratetix.commonapp.widget.view.laba;

/**
 * Sends the next loudspeaker message across its lane.
 */
class LaBaFlyTask implements Runnable {
    final LaBaFlyView view;

    LaBaFlyTask(LaBaFlyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Does no work itself; each run adds one item to a lane.
        view.addItemToLane();
    }
}
