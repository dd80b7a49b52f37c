package com.bratetix.commonapp.module.attention.activity;

import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;

/**
 * Click handler for the empty-list view. It switches the bottom bar to tab 0.
 */
class AttentionMainBottomClickListener extends AdapterCallback {
    final AttentionMainActivity activity;

    AttentionMainBottomClickListener(AttentionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomView.selectTab(0, null);
    }
}
