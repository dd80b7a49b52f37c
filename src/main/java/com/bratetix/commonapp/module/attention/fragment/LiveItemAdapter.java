package com.bratetix.commonapp.module.attention.fragment;

import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * A tap on the empty followed-live list sends the user to the hot lives.
 */
class LiveItemAdapter extends AdapterCallback {
    final AttentionLiveFragment fragment;

    LiveItemAdapter(AttentionLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is made on the first tap and kept on the fragment, so every later tap posts
        // that same instance.
        if (fragment.homeHotSwitch == null) {
            fragment.homeHotSwitch = new HomeAttentionToHomeHot();
        }
        EventBus.getDefault().post(fragment.homeHotSwitch);
    }
}
