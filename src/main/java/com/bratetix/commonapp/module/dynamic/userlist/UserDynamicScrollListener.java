/*
 * Forwards scroll state changes to the owning UserDynamicListFragment's DynamicInputCallback: hide
 * when scrolling stops, show when a drag begins. Other states, such as settling, are ignored. The
 * listener is read fresh each time, and a null one means no call.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import androidx.recyclerview.widget.RecyclerView;

class UserDynamicScrollListener extends RecyclerView.OnScrollListener {
    final UserDynamicListFragment owner;

    UserDynamicScrollListener(UserDynamicListFragment fragment) {
        this.owner = fragment;
    }

    // state 0 is idle, state 1 is dragging
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int dX) {
        if (this.owner.listener != null) {
            if (dX == 0) {
                this.owner.listener.onPanelHide();
            } else if (dX == 1) {
                this.owner.listener.onPanelShow();
            }
        }
    }
}
