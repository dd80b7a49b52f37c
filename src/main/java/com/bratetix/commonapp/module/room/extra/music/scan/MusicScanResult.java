package com.bratetix.commonapp.module.room.extra.music.scan;

public class MusicScanResult {
    public String list;
}
