/*
 * Holds a level-up event: the user, the new level, the nickname and a tip text, each as text
 * behind a plain getter and setter with no checks.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user reached a new level.
 */
public class ULTInfo implements Serializable {
    private String userid;
    /**
     * The new level stays a string, so parse it before comparing levels.
     */
    private String currentlevel;
    private String nickname;
    private String tip;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCurrentlevel() {
        return currentlevel;
    }

    public void setCurrentlevel(String currentlevel) {
        this.currentlevel = currentlevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
