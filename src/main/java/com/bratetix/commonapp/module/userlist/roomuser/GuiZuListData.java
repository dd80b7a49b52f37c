package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * The noble guests of a room; num is the server's count.
 */
public class GuiZuListData {
    public String roomnumber;
    /**
     * Kept as the server sent it, not derived from the list.
     */
    public String num;
    public ArrayList<RoomUser> list;
}
