/*
 * Gson TypeToken subclass that captures the generic type HashMap<String,
 * ArrayList<MicStatusInfo.User>>, so JSON can be parsed into that map; the owner is only stored.
 */
package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;

class MicUserListType extends TypeToken<HashMap<String, ArrayList<MicStatusInfo.User>>> {
    final RoomService owner;

    MicUserListType(RoomService owner) {
        this.owner = owner;
    }
}
