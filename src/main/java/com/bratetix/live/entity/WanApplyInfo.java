/*
 * Holds one viewer's request for a paid play item. It carries the item's id, title, introduction
 * and price, plus the requesting viewer's id, nickname and avatar, all as text behind plain
 * accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A viewer asks for one of the anchor's paid play items.
 */
public class WanApplyInfo implements Serializable {
    /**
     * id names the play item, while userid names the viewer who asked.
     */
    private String id;
    private String title;
    private String introduce;
    /**
     * The price is text, so anything that charges or shows a sum must parse it and handle null.
     */
    private String money;
    private String nickname;
    private String userid;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
