/*
 * Holds the requesting viewer's id, number and nickname as strings, with plain accessors. Nothing
 * is checked, so a field that is never set stays null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A viewer asks the anchor to join the video link.
 */
public class LianMaiRequestInfo implements Serializable {
    private String userid;
    private String usernumber;
    private String nickname;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
