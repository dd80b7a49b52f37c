/*
 * Holds the leaving user's id and number as strings, with plain accessors and no checks. Either
 * one stays null if it is never set.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user left the room.
 */
public class ByeInfo implements Serializable {
    private String userid;
    private String usernumber;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }
}
