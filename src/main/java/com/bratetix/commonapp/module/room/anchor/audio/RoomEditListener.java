package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomedit.RoomEditView.SendListener;

public class RoomEditListener extends SendListener {

    public RoomEditListener(AudioPushActivity p0) {
    }
}
