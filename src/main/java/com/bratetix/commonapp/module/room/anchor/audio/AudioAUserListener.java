package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView.AudioUserListener;

public class AudioAUserListener extends AudioUserListener {

    public AudioAUserListener(AudioPushActivity p0) {
    }
}
