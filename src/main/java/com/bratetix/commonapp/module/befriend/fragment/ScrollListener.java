package com.bratetix.commonapp.module.befriend.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * While the list scrolls the bottom float view slides away; it comes back once scrolling stops
 * for a moment.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final BefriendFragment fragment;

    ScrollListener(BefriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only vertical movement hides it; RecyclerView also calls onScrolled with dy 0 after a
        // layout change.
        if (dy != 0) {
            fragment.hideBottomFloat(true);
        }
    }
}
