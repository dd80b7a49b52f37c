package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the video-top page.
 */
public class VideoTopAdvStatus {
    /**
     * Its own event type, so only the video-top page's subscribers receive it.
     */
    public AdvResponse advResponse;
}
