package com.bratetix.commonapp.module.room.extra.audio.userview.control;

public class VoiceMarryStatus {
    public boolean canShowWait;
}
