/*
 * Empty-state adapter for the comment panel; its reset hook makes the owning CommentListRL load
 * its next page of comments.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class CommentListAdapter extends EmptyStateAdapter {
    final CommentListRL loadMore;

    CommentListAdapter(CommentListRL loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void reset() {
        loadMore.loadNextPage();
    }
}
