package com.bratetix.commonapp.module.room.extra.audio.userview.control;

/**
 * The dating seats' state that the room cares about: whether the wait list may show (only
 * between rounds).
 */
public class VoiceMarryStatus {
    /**
     * False until set, the Java default for a boolean field.
     */
    public boolean canShowWait;
}
