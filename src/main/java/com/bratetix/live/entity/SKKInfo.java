/*
 * Holds one entrance-show event as seven private text values behind plain getters and setters.
 * Nothing is derived or checked, so absent values read back as null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user entered with an entrance show.
 */
public class SKKInfo implements Serializable {
    private String roomnumber;
    private String userid;
    private String name;
    /**
     * The level is text, not a number, so callers that compare levels must parse it.
     */
    private String level;
    private String img;
    private String imgh;
    /**
     * No helper here reads any meaning from state.
     */
    private String state;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
