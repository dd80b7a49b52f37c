package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import java.util.ArrayList;

/**
 * The tabs of a friend list page, in page order.
 */
public class FriendTopData {
    /**
     * The order must match the pages, because a tab's position selects the page with the same
     * index.
     */
    public ArrayList<FriendTopItem> items;
}
