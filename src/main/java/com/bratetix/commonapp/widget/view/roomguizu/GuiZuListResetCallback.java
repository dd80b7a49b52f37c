/*
 * Forwards EmptyStateAdapter's reset() to GuiZuListView.loadMoreOnlineUsers, so each reset
 * requests more online users.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class GuiZuListResetCallback extends EmptyStateAdapter {
    final GuiZuListView listView;

    GuiZuListResetCallback(GuiZuListView view) {
        super();
        this.listView = view;
    }

    @Override
    public void reset() {
        this.listView.loadMoreOnlineUsers();
    }
}
