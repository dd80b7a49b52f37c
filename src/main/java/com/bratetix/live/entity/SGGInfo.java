/*
 * Carries one gift event in a room: the gift and how many, the sender with levels, the receiver,
 * the reward fields and the balances after the gift. Nearly all values stay as received text. The
 * boolean helpers at the end derive flags from that text by exact string match, so null behaves
 * like any other non-matching value and never throws. getRoomuserpoint is a second getter for
 * roomuserspoint.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gift was sent: gift, count, sender and receiver, and the balances after it. giftflash "1" marks a gift with an animation; state "1" a hidden sender.
 */
public class SGGInfo implements Serializable {
    /**
     * The only public field, read and written directly with no accessor, as a list of float lists.
     */
    public ArrayList<ArrayList<Float>> imgspath;
    private String giftimg;
    private String giftcount;
    private String toid;
    private String toname;
    private String fromid;
    private String fromlevel;
    private String fromlevelanchor;
    private String fromname;
    /**
     * The reward multiple and money stay text, and no helper in this class reads them.
     */
    private String reward_multiple;
    private String reward_money;
    private String giftid;
    private String giftname;
    /**
     * Read by isflash and, through it, by isLuxGift. Only the exact text "1" counts, so "true" or
     * "01" would mean no animation.
     */
    private String giftflash;
    private String fromyue;
    private String topoint;
    private String toyueadd;
    private String toyue;
    private String frombalance2;
    private String roomuserspoint;
    private String img;
    private String imgh;
    private String attach;
    /**
     * A primitive long, so an event without a time reads 0 rather than null.
     */
    private long time;
    private String state;

    public String getGiftimg() {
        return giftimg;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromlevel() {
        return fromlevel;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public String getFromlevelanchor() {
        return fromlevelanchor;
    }

    public void setFromlevelanchor(String fromlevelanchor) {
        this.fromlevelanchor = fromlevelanchor;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getReward_multiple() {
        return reward_multiple;
    }

    public void setReward_multiple(String reward_multiple) {
        this.reward_multiple = reward_multiple;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftflash() {
        return giftflash;
    }

    public void setGiftflash(String giftflash) {
        this.giftflash = giftflash;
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

    public String getToyueadd() {
        return toyueadd;
    }

    public void setToyueadd(String toyueadd) {
        this.toyueadd = toyueadd;
    }

    public String getToyue() {
        return toyue;
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }

    public String getFrombalance2() {
        return frombalance2;
    }

    public void setFrombalance2(String frombalance2) {
        this.frombalance2 = frombalance2;
    }

    public String getRoomuserspoint() {
        return roomuserspoint;
    }

    /**
     * Setter for the field behind getRoomuserspoint and getRoomuserpoint, despite the different
     * capitals.
     */
    public void setRoomUsersPoint(String roomuserspoint) {
        this.roomuserspoint = roomuserspoint;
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

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the same field as getRoomuserspoint under another name, so a value set through
     * setRoomUsersPoint comes back from either getter.
     */
    public String getRoomuserpoint() {
        return roomuserspoint;
    }

    public String getUpdate_avatar_time() {
        return img;
    }

    /**
     * The literal is the receiver of equals, so a null giftflash gives false without a null check.
     */
    public boolean isflash() {
        return "1".equals(giftflash);
    }

    /**
     * Animated gifts also play full screen.
     */
    public boolean isLuxGift() {
        // Delegates to isflash, so changing the flash rule also changes which gifts play full
        // screen.
        return isflash();
    }

    /**
     * A case-sensitive exact match on giftid: "shaizi" gives true, while "ShaiZi" or null gives
     * false.
     */
    public boolean isShaiZiGift() {
        return "shaizi".equals(giftid);
    }

    /**
     * An exact match, so null, "" or " 1" all leave the sender shown.
     */
    public boolean isHideUser() {
        return "1".equals(state);
    }

    /**
     * A gift is shown only when it names a gift.
     */
    public boolean isValiedGift() {
        // Rejects null and "", but a blank id such as " " has length 1 and passes.
        return giftid != null && giftid.length() > 0;
    }
}
