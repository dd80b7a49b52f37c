package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * Result of a user's posts; content_mode 0 all, 1 pictures, 2 videos.
 */
public class UserDyanmicListStatus {
    public ArrayList<DynamicItem> list;
    public int content_mode;
    /**
     * The user whose posts the list holds.
     */
    public String userid;
    public String dynamic_totalnum;
}
