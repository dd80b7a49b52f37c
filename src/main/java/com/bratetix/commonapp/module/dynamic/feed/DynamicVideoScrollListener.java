package com.bratetix.commonapp.module.dynamic.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the page whether DynamicVideoFragment's list is scrolling, so it can hide what floats over the list.
 */
class DynamicVideoScrollListener extends RecyclerView.OnScrollListener {
    final DynamicVideoFragment owner;

    DynamicVideoScrollListener(DynamicVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The status object is made once and reused, so every event this list posts is the same
        // instance carrying the latest flag.
        if (owner.scrollStatus == null) {
            owner.scrollStatus = new DyListScrollStatusData();
        }
        // Dragging and settling both count as scrolling; only idle clears the flag.
        owner.scrollStatus.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        EventBus.getDefault().post(owner.scrollStatus);
    }
}
