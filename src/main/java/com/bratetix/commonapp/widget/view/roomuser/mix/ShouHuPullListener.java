package com.bratetix.commonapp.widget.view.roomuser.mix;

import lib.pulllayout.PullLayout;

/**
 * Pulling the guards list down reloads it; pulling it up loads the next page.
 */
class ShouHuPullListener extends PullLayout.PullListener {
    /**
     * The list view whose guards paging this listener drives; the listener keeps no state of its
     * own.
     */
    final MixUserListView owner;

    ShouHuPullListener(MixUserListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        owner.refreshShouHuIfShown();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        owner.loadMoreShouHu();
    }
}
