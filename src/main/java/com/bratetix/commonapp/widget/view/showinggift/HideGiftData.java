package com.bratetix.commonapp.widget.view.showinggift;

/**
 * Asks the gift lane with this view id to slide out.
 */
public class HideGiftData {
    /**
     * Id of the lane to slide out, set by HideTimerTask before each post.
     */
    public int viewId;
}
