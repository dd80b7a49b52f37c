package com.bratetix.commonapp.widget.view.showinggift;

/**
 * Posted when a gift lane starts (add) or stops using the shared reward frames.
 */
public class RewardBmUsingData {
    /**
     * True when a lane starts using the frames, false when it stops.
     */
    public boolean add;

    public RewardBmUsingData(boolean add) {
        this.add = add;
    }
}
