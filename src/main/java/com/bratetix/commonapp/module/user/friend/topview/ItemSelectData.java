package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

/**
 * A friend list tab the user chose.
 */
public class ItemSelectData {
    public FriendTopItem item;
    public int position;
}
