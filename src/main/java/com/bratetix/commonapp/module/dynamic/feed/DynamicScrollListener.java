/*
 * Posts a new scroll-status event on each scroll-state change of a feed list and stores it on
 * whichever of the two fragments built this listener, so that fragment holds the status last
 * posted.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the page whether the feed list is scrolling; serves DynamicFragment and DynamicFragment2.
 */
class DynamicScrollListener extends RecyclerView.OnScrollListener {
    final DynamicFragment owner;
    final DynamicFragment2 owner2;

    DynamicScrollListener(DynamicFragment owner) {
        this.owner = owner;
        this.owner2 = null;
    }

    DynamicScrollListener(DynamicFragment2 owner2) {
        this.owner = null;
        this.owner2 = owner2;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Built new on each change rather than reused; isScrolling is true while dragging or
        // settling and false only when idle.
        DyListScrollStatusData status = new DyListScrollStatusData();
        status.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        if (owner != null) {
            owner.scrollStatus = status;
        } else {
            owner2.scrollStatus = status;
        }
        EventBus.getDefault().post(status);
    }
}
