package com.bratetix.commonapp.widget.view.redpack;

/**
 * Posted on the EventBus to put a new red pack card up on the main thread.
 */
public class NewRedPackData {
    /**
     * The red pack the new card is built from.
     */
    public com.bratetix.live.entity.HBFInfo hbfInfo;
}
