/*
 * Adapts the EmptyStateAdapter reset hook so that each reset() call runs loadMoreShouHu on the
 * MixUserListView given at construction.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class MixUserListSortCallback extends EmptyStateAdapter {
    final MixUserListView listView;

    MixUserListSortCallback(MixUserListView mixUserListView) {
        listView = mixUserListView;
    }

    @Override
    public void reset() {
        listView.loadMoreShouHu();
    }
}
