package com.bratetix.commonapp.module.userlist.fgusers;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * The fan group members of a room.
 */
public class FGUserListData {
    /**
     * Tells subscribers which room the members belong to.
     */
    public String roomnumber;
    public ArrayList<RoomUser> list;
}
