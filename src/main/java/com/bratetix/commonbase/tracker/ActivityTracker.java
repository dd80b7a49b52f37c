package com.bratetix.commonbase.tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept per page class (for example a page's last state), dropped when the page is
 * destroyed so nothing outlives it.
 */
public class ActivityTracker {
    /**
     * Static, so a value lives until release is called for its page.
     */
    private static final Map<Class<?>, Object> tracked = new HashMap<>();

    /**
     * One value per page class; tracking again replaces the earlier one.
     */
    public static synchronized void track(Class<?> page, Object value) {
        tracked.put(page, value);
    }

    public static synchronized void release(Class<?> page) {
        tracked.remove(page);
    }
}
