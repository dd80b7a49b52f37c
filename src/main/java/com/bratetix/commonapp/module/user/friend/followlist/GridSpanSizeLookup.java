package com.bratetix.commonapp.module.user.friend.followlist;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * The null footer row takes the whole width of the grid; every other cell takes one span.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FriendListRecyclerManager owner;

    GridSpanSizeLookup(FriendListRecyclerManager owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions past the end of users take one span, and so does every position while users is
        // empty or null.
        if (ListUtil.isEmptyOrNull(owner.users) || position >= owner.users.size()) {
            return 1;
        }
        // A null entry is the footer; spanning spanCount makes it fill a whole row by itself.
        if (owner.users.get(position) == null) {
            return owner.spanCount;
        }
        return 1;
    }
}
