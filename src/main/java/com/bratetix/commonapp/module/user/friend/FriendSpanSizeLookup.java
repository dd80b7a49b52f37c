/*
 * Tells the grid how many columns each friend-list position spans, reading items and spanCount
 * from its FriendListController.
 */
package com.bratetix.commonapp.module.user.friend;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import lib.util.ListUtil;

class FriendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final FriendListController owner;

    FriendSpanSizeLookup(FriendListController owner) {
        super();
        this.owner = owner;
    }

    // A null entry takes the full row width
    @Override
    public int getSpanSize(int position) {
        // With no items, every position spans one column. Otherwise position must be a valid index
        // into owner.items.
        if (ListUtil.isEmptyOrNull(owner.items)) {
            return 1;
        }
        FanFavItem item = owner.items.get(position);
        if (item == null) {
            return owner.spanCount;
        }
        return 1;
    }
}
