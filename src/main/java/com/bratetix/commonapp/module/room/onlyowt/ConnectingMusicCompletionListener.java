package com.bratetix.commonapp.module.room.onlyowt;

public class ConnectingMusicCompletionListener extends OnCompletionListener {

    public ConnectingMusicCompletionListener(VoiceCallActivity p0) {
    }
}
