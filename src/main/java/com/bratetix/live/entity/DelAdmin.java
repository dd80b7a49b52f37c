package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user no longer room admin.
 */
public class DelAdmin implements Serializable {
    /**
     * The removed user's id as a string; compare it with equals.
     */
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
