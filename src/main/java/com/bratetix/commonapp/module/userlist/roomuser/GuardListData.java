package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * The guards of a room; num is the server's count when it sends one, isGuard whether the
 * signed-in user is one of them.
 */
public class GuardListData {
    public String roomnumber;
    public String num;
    public boolean isGuard;
    public ArrayList<RoomUser> list;

    /**
     * The server's count, or the size of the list when it sent none.
     */
    public String listNum() {
        // An empty or null count falls back to the list size: no num and 5 guards gives "5"; no
        // list at all gives "0".
        if (!StringUtil.isEmptyOrNull(num)) {
            return num;
        }
        return String.valueOf(list == null ? 0 : list.size());
    }
}
