package com.bratetix.commonapp.module.dynamic.activity.extra;

/**
 * Callbacks of the dynamic main page: its top panel and its page lifecycle.
 */
public class DynamicExtraCallbacks {

    /**
     * Does nothing by itself; a page overrides what it needs.
     */
    public static class DynamicExtraBaseListener {
        /**
         * Called when the backdrop behind the top panel is tapped.
         */
        public void hideTopPanel() {
        }

        public void onPageStart() {
        }

        public void onPageEnd() {
        }

        public void onPageStop() {
        }
    }
}
