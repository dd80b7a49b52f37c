package com.bratetix.commonapp.module.room.extra.audio;

/**
 * The settings the anchor confirmed on RoomSettingActivity. pwdstatus tells the server what to do
 * with the room password: "0" keep it, "1" set one, "-1" clear it.
 */
public class ChangeRoomSettingData {
    public String cateid;
    /**
     * Null until one of the three setters below is called.
     */
    public String pwdstatus;
    public String roomprofile;
    public String roomtype;
    public boolean roomtypechanged;
    public String showtitle;

    public void clearPwd() {
        pwdstatus = "-1";
    }

    public void keepPwd() {
        pwdstatus = "0";
    }

    public void setPwd() {
        pwdstatus = "1";
    }
}
