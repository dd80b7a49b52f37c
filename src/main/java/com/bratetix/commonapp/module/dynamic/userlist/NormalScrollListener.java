/*
 * Passes scroll state changes of the fragment's list on to its DynamicInputCallback as onPanelHide
 * or onPanelShow. Other states, such as settling, are ignored. The listener field is read on each
 * call, so a later setListener counts.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import androidx.recyclerview.widget.RecyclerView;

class NormalScrollListener extends RecyclerView.OnScrollListener {
    final NormalDynamicFragment owner;

    NormalScrollListener(NormalDynamicFragment fragment) {
        this.owner = fragment;
    }

    // state 0 is idle, state 1 is dragging
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int dx) {
        DynamicInputCallback inputCallback = this.owner.listener;
        if (inputCallback != null) {
            if (dx == 0) {
                inputCallback.onPanelHide();
            } else if (dx == 1) {
                inputCallback.onPanelShow();
            }
        }
    }
}
