package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * A friend list tab the user chose.
 */
public class ItemSelectData extends TabSelectData {
    /**
     * This is filled by FriendTopView.newSelectData from the tapped tab.
     */
    public FriendTopItem item;
}
