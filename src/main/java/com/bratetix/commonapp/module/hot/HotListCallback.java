package com.bratetix.commonapp.module.hot;

/**
 * Marks a home tab that shows a live list; the home page shows its start-live buttons on such tabs.
 */
public interface HotListCallback {
}
