package com.bratetix.commonapp.module.room.extra.music.scan;

import java.util.ArrayList;

/**
 * The music files a device scan found.
 */
public class MusicScanResult {
    /**
     * The files found by one scan.
     */
    public ArrayList<MusicScanItem> list;
}
