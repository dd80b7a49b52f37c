/*
 * Holds a refusal of a paid play item: a message plus the item's title and price, all as text with
 * plain accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The anchor refused a paid play item.
 */
public class WanRefuseInfo implements Serializable {
    private String msg;
    private String title;
    /**
     * The price stays text, as in WanApplyInfo.
     */
    private String money;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
