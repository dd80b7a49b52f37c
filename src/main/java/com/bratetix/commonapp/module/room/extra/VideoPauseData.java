package com.bratetix.commonapp.module.room.extra;

public class VideoPauseData {
    public static boolean isOn;
    public Object isOn;
}
