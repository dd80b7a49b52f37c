package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * One page of the users in a room.
 */
public class RoomOnlineListData {
    /**
     * Lets subscribers skip pages for a room they do not show.
     */
    public String roomnumber;
    public ArrayList<RoomUser> list;
}
