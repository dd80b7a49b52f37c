package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

public class AudioUserViewListener extends AudioUserView.Listener {

    public AudioUserViewListener(AudioPushActivity p0) {
    }
}
