package com.bratetix.commonapp.widget.view.showinggift;

/**
 * Posted when a gift lane has slid out, so its place can take the next gift.
 */
public class GiftHideData {
    /**
     * Compared with the lane ids that ShowingGiftRL generates for its lanes.
     */
    public int viewId;
}
