package com.bratetix.commonapp.module.room.roomconnection.event;

/**
 * Posted by the heartbeat when the anchor screen should push its stream again. canShowClose is
 * true once the retries are used up.
 */
public class RepushStatusData {
    /**
     * Also true when the room is over, whatever the count.
     */
    public boolean canShowClose;
}
