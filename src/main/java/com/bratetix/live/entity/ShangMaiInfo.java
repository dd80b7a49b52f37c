/*
 * Records which user took which video mic seat and the video URL for it, through plain accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user took a video mic seat.
 */
public class ShangMaiInfo implements Serializable {
    private String usernumber;
    private String videourl;
    /**
     * A boxed Integer, so a missing seat index stays null, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer index;

    public String getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
