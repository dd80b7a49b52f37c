/*
 * Adapts the EmptyStateAdapter reset hook so that each reset() call runs loadMoreOnline on the
 * MixUserListView given at construction.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class MixUserListRefreshCallback extends EmptyStateAdapter {
    final MixUserListView listView;

    MixUserListRefreshCallback(MixUserListView mixUserListView) {
        listView = mixUserListView;
    }

    @Override
    public void reset() {
        listView.loadMoreOnline();
    }
}
