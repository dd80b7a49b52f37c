package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.util.ArrayList;

/**
 * The promotion pictures shown floating on the home page; img_list is empty when none came.
 */
public class TuiGuangData {
    public ArrayList<RoomAdv> img_list;
}
