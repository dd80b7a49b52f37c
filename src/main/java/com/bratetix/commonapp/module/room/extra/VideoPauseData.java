package com.bratetix.commonapp.module.room.extra;

public class VideoPauseData {
    public Object isOn;
}
