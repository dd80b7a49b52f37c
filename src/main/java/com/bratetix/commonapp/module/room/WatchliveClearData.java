package com.bratetix.commonapp.module.room;

/**
 * Posted once the next room screen is open, so the WatchLiveActivity that opened it closes.
 */
public class WatchliveClearData {
}
