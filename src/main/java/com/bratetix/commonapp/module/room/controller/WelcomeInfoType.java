package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.WelcomInfo;

/**
 * Gson type token for the "data" of a welcome frame.
 */
class WelcomeInfoType extends TypeToken<WelcomInfo> {
    final RoomService owner;

    /**
     * The owner is only stored; Gson needs just the type argument.
     */
    WelcomeInfoType(RoomService owner) {
        this.owner = owner;
    }
}
