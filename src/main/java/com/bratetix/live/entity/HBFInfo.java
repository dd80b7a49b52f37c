/*
 * Holds one red packet announcement: the sender's name, id and balance, the greeting word, the
 * packet uuid, the room number, the time and the avatar time, all as strings. It also holds an
 * optional flying-message look and the service flag. The accessors are plain getters and setters
 * with no checks.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A red packet was sent (service: sent in another room and announced here).
 */
public class HBFInfo implements Serializable {
    private String time;
    private String fromname;
    private String fromid;
    private String word;
    private String uuid;
    private String fromyue;
    private String roomnumber;
    /**
     * The look reuses CostumFlyMsgExtra, so its fields and getters apply here unchanged.
     */
    private CostumFlyMsgExtra extra;
    /**
     * Defaults to false, so a packet counts as sent in this room unless the flag is set.
     */
    private boolean service;
    private String avatartime;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFromyue() {
        return fromyue;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public void setExtra(CostumFlyMsgExtra extra) {
        this.extra = extra;
    }

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public String getAvatartime() {
        return avatartime;
    }

    public void setAvatartime(String avatartime) {
        this.avatartime = avatartime;
    }
}
