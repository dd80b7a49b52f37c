package com.bratetix.commonapp.module.room.extra.music.scan;

public class MusicScanItem {
    public String filepath;
    public Object musicname;
    public String singer;
}
