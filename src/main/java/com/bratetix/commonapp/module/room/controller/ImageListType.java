package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.util.ArrayList;

/**
 * Gson type token for the banner list of a reset_pic_banner frame.
 */
class ImageListType extends TypeToken<ArrayList<RoomAdv>> {
    /**
     * As a subclass it keeps ArrayList<RoomAdv> at runtime, which Gson needs to build list items.
     */
    final RoomService owner;

    ImageListType(RoomService owner) {
        this.owner = owner;
    }
}
