package com.bratetix.commonapp.widget.activity.pay;

/**
 * Paying to pin a video to the top of the list.
 */
public class VideoTopPayInfo extends PayInfo {
    public String payid;
    /**
     * The video to pin; price and channels are inherited.
     */
    public String videoid;
}
