package com.bratetix.commonapp.router.impl;

import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;

/**
 * The start-show screen of a voice room: the same setup as a camera show, but the show opens as
 * a voice room (PlayLiveActivity routes it to AudioPushActivity, which starts it with room_type
 * "voice").
 */
public class StartVoiceShowActivity extends StartShowActivity {

    @Override
    protected String getRoomType() {
        return "voice";
    }
}
