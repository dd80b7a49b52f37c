package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The seat (0-based) a dating player chose.
 */
public class MarryLoverInfo implements Serializable {
    /**
     * An absent field leaves 0, which is the first seat.
     */
    public int mic_no;
}
