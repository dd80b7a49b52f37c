package com.bratetix.commonapp.module.room.extra;

/**
 * The anchor's stream was paused (isOn false) or resumed.
 */
public class VideoPauseData {
    /**
     * Defaults to false, the paused state, until set.
     */
    public boolean isOn;
}
