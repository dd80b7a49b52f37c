package com.bratetix.rtcowt;

/**
 * Background music state sent to OWTClientObserver: 2 when the mixer finished the track, 3 when it
 * failed.
 */
public class OwtMusicStatus {
    /**
     * A plain int, not an enum: compare it against 2 and 3 directly.
     */
    public int status;
}
