package com.bratetix.commonapp.module.room.extra.music.scan;

/**
 * A music file found on the device.
 */
public class MusicScanItem {
    /**
     * Where the found file lies on the device.
     */
    public String filepath;
    public String musicname;
    public String singer;
}
