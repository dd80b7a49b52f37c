package com.bratetix.commonapp.module.dynamic.userlist;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes scroll idle and dragging states to the fragment's listener; other states are
 * ignored, and nothing happens while the callback is null.
 */
class LittleVideoScrollListener extends RecyclerView.OnScrollListener {
    final UserLittleVideoListFragment fragment;

    LittleVideoScrollListener(UserLittleVideoListFragment fillCallback) {
        this.fragment = fillCallback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        DynamicInputCallback inputCallback = fragment.listener;
        if (inputCallback != null) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                inputCallback.onPanelHide();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                inputCallback.onPanelShow();
            }
        }
    }
}
