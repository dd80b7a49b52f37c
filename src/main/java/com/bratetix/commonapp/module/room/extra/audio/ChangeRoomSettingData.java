package com.bratetix.commonapp.module.room.extra.audio;

public class ChangeRoomSettingData {
    public String cateid;
    public Object pwdstatus;
    public Object roomprofile;
    public String roomtype;
    public boolean roomtypechanged;
    public Object showtitle;

    public void clearPwd() {
    }

    public void keepPwd() {
    }

    public void setPwd() {
    }
}
