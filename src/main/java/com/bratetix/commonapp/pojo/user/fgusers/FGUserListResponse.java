/*
 * Server reply listing fan group members as RoomUser entries, the same type the room's user lists
 * use.
 */
package com.bratetix.commonapp.pojo.user.fgusers;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

public class FGUserListResponse extends ResponseResult {
    public ArrayList<RoomUser> data;//粉丝团成员
}
