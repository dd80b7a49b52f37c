/*
 * Adapts the EmptyStateAdapter reset hook so that each reset() call runs loadMoreGuiZu on the
 * MixUserListView given at construction.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class MixUserListLoadCallback extends EmptyStateAdapter {
    final MixUserListView listView;

    MixUserListLoadCallback(MixUserListView mixUserListView) {
        listView = mixUserListView;
    }

    @Override
    public void reset() {
        listView.loadMoreGuiZu();
    }
}
