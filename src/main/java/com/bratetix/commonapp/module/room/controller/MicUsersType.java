package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

/**
 * Gson type token for the seat and wait lists of a microom_status frame.
 */
class MicUsersType extends TypeToken<ArrayList<MicStatusInfo.User>> {
    /**
     * The owner is only stored; the type token reads nothing from it.
     */
    final RoomService owner;

    /**
     * Subclassing TypeToken keeps ArrayList<MicStatusInfo.User> readable at run time, so Gson
     * knows the element type.
     */
    MicUsersType(RoomService owner) {
        this.owner = owner;
    }
}
