package com.bratetix.commonapp.module.launcher.welcome;

/**
 * One countdown tick of the welcome page; time is the seconds left as text.
 */
class TimeData {
    /**
     * Seconds left as ready-to-show text, not a number.
     */
    String time;
}
