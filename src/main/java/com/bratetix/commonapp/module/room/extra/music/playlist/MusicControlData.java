package com.bratetix.commonapp.module.room.extra.music.playlist;

public class MusicControlData {
    public Object type;
    public float volumn;
}
