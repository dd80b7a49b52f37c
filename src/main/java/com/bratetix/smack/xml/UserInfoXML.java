/*
 * Sender extension, written by InfoXML as userinfo in namespace userinfoxml and also used as the
 * userinfo object in chat json; every value is a string and is left out when null.
 */
package com.bratetix.smack.xml;

/**
 * 发送者信息
 */
public class UserInfoXML extends InfoXML {
    private String userid;
    private String name;
    private String avatar;
    private String time;
    private String roomnumber;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * time can be set and is written out, but there is no getter for it here.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    @Override
    public String getElementName() {
        return "userinfo";
    }

    @Override
    Object[] fields() {
        return new Object[]{"userid", userid, "name", name, "avatar", avatar, "time", time, "roomnumber", roomnumber};
    }
}
