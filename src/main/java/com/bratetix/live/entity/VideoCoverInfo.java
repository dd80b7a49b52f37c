package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Covers of the PK rooms, by room number.
 */
public class VideoCoverInfo implements Serializable {
    /**
     * The list has no key lookup. A room's cover is found by matching roomnumber.
     */
    public ArrayList<VideoCover> covers;

    public static class VideoCover implements Serializable {
        public String roomnumber;
        public String coverpath;
    }
}
