package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.pojo.oto.OtoSlideInfo;

/**
 * The users above and below userid in the one-to-one swipe; hashCode names the screen that asked.
 */
public class SlideUserStatus {
    public OtoSlideInfo.Data data;
    /**
     * Kept with the result to tell which user the neighbours belong to.
     */
    public String userid;
    public int hashCode;
}
