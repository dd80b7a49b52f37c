package com.bratetix.commonapp.module.shop.fragment.vip;

import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayChannelCallback;

/**
 * A tapped pay channel becomes the one the VIP is paid with.
 */
class PayChannelListener implements PayChannelCallback {
    final VipFragment fragment;

    PayChannelListener(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelSelected(int position) {
        // The adapter does not move the mark on a tap; selectPayChannel has to.
        fragment.selectPayChannel(position);
    }
}
