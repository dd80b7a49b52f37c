package com.bratetix.commonapp.module.attention.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class AttentionMainPageLoader extends EmptyStateAdapter {
    final AttentionMainActivity activity;

    AttentionMainPageLoader(AttentionMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Handed to the list as its callback. reset() asks for the next page rather than the first.
     */
    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
