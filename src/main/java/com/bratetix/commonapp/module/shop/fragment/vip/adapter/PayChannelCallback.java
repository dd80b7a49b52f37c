package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

/**
 * Told which pay channel was tapped.
 */
public interface PayChannelCallback {
    /**
     * position is the tapped row's index in the adapter's data at bind time.
     */
    void onChannelSelected(int position);
}
