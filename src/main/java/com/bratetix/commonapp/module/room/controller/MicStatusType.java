package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for the per-seat status strings of a microom_status frame.
 */
class MicStatusType extends TypeToken<ArrayList<String>> {
    /**
     * As a subclass it keeps ArrayList<String> at runtime, so Gson can read it.
     */
    final RoomService owner;

    MicStatusType(RoomService owner) {
        this.owner = owner;
    }
}
