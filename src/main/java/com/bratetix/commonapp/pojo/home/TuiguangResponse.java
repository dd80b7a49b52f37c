/*
 * Reply whose data is a list of RoomAdv entries.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.util.ArrayList;

public class TuiguangResponse extends ResponseResult {
    public ArrayList<RoomAdv> data;// 推广图
}
