/*
 * Keeps the owning HotRecScrollView scrolling by calling scheduleScroll each time its RecyclerView
 * comes to rest.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class HotRecScrollListener extends RecyclerView.OnScrollListener {
    final HotRecScrollView owner;

    HotRecScrollListener(HotRecScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state counts, so nothing is scheduled while a scroll is still running.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.scheduleScroll();
        }
    }
}
