package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.viewer.normal.GameDialogListener;

public class GameListListener extends GameDialogListener {

    public GameListListener(AudioPushActivity p0) {
    }
}
