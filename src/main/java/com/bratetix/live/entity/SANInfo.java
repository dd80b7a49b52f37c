/*
 * Holds one paid announcement event for a room as it arrives. Every value except the look object
 * is kept as text, and no accessor parses, checks or defaults anything, so a missing value reads
 * back as null. SFMInfo carries exactly the same fields and accessors under a different type.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A paid announcement: sender, balances after it and its look.
 */
public class SANInfo implements Serializable {
    private String roomnumber;
    private String msg;
    private String fromname;
    private String fromid;
    /**
     * The balance fields fromyue and toyue stay strings, so a caller that adds or compares them
     * has to parse them itself and handle null.
     */
    private String fromyue;
    private String topoint;
    private String toyue;
    private String roomuserspoint;
    private CostumFlyMsgExtra extra;
    /**
     * Unlike SGGInfo, nothing here turns state into a flag, so readers compare the raw text.
     */
    private String state;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromyue() {
        return fromyue;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    public String getTopoint() {
        return topoint;
    }

    public void setTopoint(String topoint) {
        this.topoint = topoint;
    }

    public String getToyue() {
        return toyue;
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }

    public String getRoomuserspoint() {
        return roomuserspoint;
    }

    /**
     * Pairs with getRoomuserspoint even though the capitals differ, so search for both spellings
     * when renaming.
     */
    public void setRoomUsersPoint(String roomuserspoint) {
        this.roomuserspoint = roomuserspoint;
    }

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public void setExtra(CostumFlyMsgExtra extra) {
        this.extra = extra;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
