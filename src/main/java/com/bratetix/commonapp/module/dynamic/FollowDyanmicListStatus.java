package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * Result of the followed feed; content_mode 0 all, 2 videos.
 */
public class FollowDyanmicListStatus {
    public ArrayList<DynamicItem> list;
    public int content_mode;
}
