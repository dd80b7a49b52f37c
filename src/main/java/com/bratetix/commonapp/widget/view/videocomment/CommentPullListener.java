package com.bratetix.commonapp.widget.view.videocomment;

import lib.pulllayout.PullLayout;

/**
 * Pulling the comment list down reloads it; pulling it up loads the next page.
 */
class CommentPullListener extends PullLayout.PullListener {
    final CommentListRL owner;

    CommentPullListener(CommentListRL owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        // Both pulls are passed straight on to the owner list, which it holds strongly.
        owner.refresh();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        owner.loadNextPage();
    }
}
