package com.bratetix.commonapp.util;

import android.os.SystemClock;

/**
 * Drops a second tap on the same view within half a second.
 */
public class ClickUtil {
    private static final long MIN_GAP_MS = 500;
    private static int lastId;
    private static long lastTime;

    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // Only a repeat on the same id counts. Taps at 0 and 400 ms are fast; taps at 0 and 600 ms
        // are not. elapsedRealtime ignores changes to the wall clock.
        boolean fast = viewId == lastId && now - lastTime < MIN_GAP_MS;
        lastId = viewId;
        // Updated even when the tap is dropped, so steady taps 300 ms apart keep being dropped.
        lastTime = now;
        return fast;
    }

    public static boolean isRepeatClick(int viewId) {
        return isFastClick(viewId);
    }
}
