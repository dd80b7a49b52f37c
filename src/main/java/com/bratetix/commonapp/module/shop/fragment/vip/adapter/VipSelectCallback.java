package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

/**
 * Told which VIP package was tapped.
 */
public interface VipSelectCallback {
    /**
     * position is the tapped row's index in the VIP list at bind time.
     */
    void onItemClick(int position);
}
