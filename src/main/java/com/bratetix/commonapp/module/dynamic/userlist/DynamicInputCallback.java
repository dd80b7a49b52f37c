package com.bratetix.commonapp.module.dynamic.userlist;

/**
 * Told how a list on a profile scrolls: while it scrolls the page's bottom panel gives way
 * (onPanelShow), once it stops the panel comes back (onPanelHide).
 */
public abstract class DynamicInputCallback {

    /**
     * Every hook is empty, so a subclass overrides only the ones it needs.
     */
    public void onPanelShow() {
    }

    public void onPanelHide() {
    }

    /**
     * The text a list wants shown on the page's bottom tag bar.
     */
    public void onTagText(String text) {
    }
}
