/*
 * Holds the rewardable gift's id, image and price, all kept as strings as received. Nothing is
 * parsed or checked, so whoever uses the price must convert it to a number.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A game win: the gift the winner may reward.
 */
public class GameWinInfo implements Serializable {
    private String giftid;
    private String giftimg;
    private String giftprice;

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public String getGiftprice() {
        return giftprice;
    }

    public void setGiftprice(String giftprice) {
        this.giftprice = giftprice;
    }
}
