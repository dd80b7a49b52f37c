package com.bratetix.commonapp.module.room.extra.music.playlist;

/**
 * A music command: type 0 pause, 1 resume, 2 next, 3 volume (volumn, 0-1).
 */
public class MusicControlData {
    public int type;
    /**
     * Only read with type 3; a fraction from 0 to 1.
     */
    public float volumn;
}
