/*
 * Holds one room entry event. UserInfo and Car can only be read from outside, through getters with
 * no setters. topinfo, img and imgh have setters, but img and imgh have no getters here.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user entered the room: the user, the car shown, the top rank and where the user came from.
 */
public class WelcomInfo implements Serializable {
    private UserInfo userinfo;
    private Car car;
    private TopInfo topinfo;
    private String img;
    private String imgh;
    private String guard;
    /**
     * chat_bg_color and source are public and read directly, unlike the other fields.
     */
    public String chat_bg_color;
    public String source;

    public static class UserInfo implements Serializable {
        private String userid;
        private String usernumber;
        private String nickname;
        /**
         * Both balances are text, and no helper here parses them.
         */
        private String balance;
        private String balance2;

        public String getUserid() {
            return userid;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBalance() {
            return balance;
        }

        public String getBalance2() {
            return balance2;
        }
    }

    public static class Car implements Serializable {
        private String giftid;
        private String giftname;
        /**
         * Read by isHideUser: only the exact text "1" hides the user, so null leaves the user
         * shown.
         */
        private String hide;

        public String getGiftid() {
            return giftid;
        }

        public String getGiftname() {
            return giftname;
        }

        public boolean isHideUser() {
            return "1".equals(hide);
        }
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public Car getCar() {
        return car;
    }

    public TopInfo getTopinfo() {
        return topinfo;
    }

    public void setTopinfo(TopInfo topinfo) {
        this.topinfo = topinfo;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    /**
     * The user is the anchor's guard when guard is "1".
     */
    public boolean isGuard() {
        // An exact match, so null, "0" or "true" all mean the user is not a guard.
        return "1".equals(guard);
    }
}
