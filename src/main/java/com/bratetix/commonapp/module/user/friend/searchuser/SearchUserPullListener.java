/*
 * Passes the pull layout's two gestures to the search fragment it was built with: pull-down goes
 * to refresh and pull-up to loadMore. It keeps no state beyond that fragment.
 */
package com.bratetix.commonapp.module.user.friend.searchuser;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class SearchUserPullListener extends PullLayout.PullListener {
    final SearchUserFragment owner;

    SearchUserPullListener(SearchUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
