package com.bratetix.commonapp.widget.view.roomuser.mix;

import lib.pulllayout.PullLayout;

/**
 * Pulling the nobles list down reloads it; pulling it up loads the next page.
 */
class GuiZuPullListener extends PullLayout.PullListener {
    /**
     * The list view whose nobles paging this listener drives; the listener keeps no state of its
     * own.
     */
    final MixUserListView owner;

    GuiZuPullListener(MixUserListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        owner.refreshGuiZuIfShown();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        owner.loadMoreGuiZu();
    }
}
