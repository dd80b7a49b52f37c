package com.bratetix.commonapp.pojo.user.roomuser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a room's users with the room's counts.
 */
public class RoomUserList implements Serializable {
    public ArrayList<RoomUser> data;
    public String guard_num;//守护数量
    public String guizhu_num;//贵族数量
    public String am_guard;//1：当前用户是守护

    /**
     * Returns the field itself, not a copy, so edits change this object.
     */
    public ArrayList<RoomUser> getData() {
        return data;
    }
}
