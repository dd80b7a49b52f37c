/*
 * Holds a list of wan items along with a room number.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.bratetix.commonapp.pojo.room.wan.WanItem;

import java.util.ArrayList;

public class RoomWanListStatus {
    public ArrayList<WanItem> list;
    public String roomnumber;
}
