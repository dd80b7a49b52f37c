package com.bratetix.commonapp.widget.view.roomgift;

/**
 * Posted while a gift combo runs: tag 0 when it starts, 2 with the time left (tenths of a second)
 * as text, 1 when it ends.
 */
public class TimeData {
    public int tag;
    /**
     * Text, not a number: "35" means 3.5 seconds left.
     */
    public String time;
}
