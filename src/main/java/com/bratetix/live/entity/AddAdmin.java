/*
 * Holds only the id of the user given admin rights, with a plain getter and setter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user made room admin.
 */
public class AddAdmin implements Serializable {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
