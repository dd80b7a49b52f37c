/*
 * Passes the tapped package's adapter position straight to the fragment's selectVip, holding no
 * state beyond the fragment reference.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.bratetix.commonapp.module.shop.fragment.vip.adapter.VipSelectCallback;

/**
 * A tapped VIP package becomes the selected one.
 */
class VipSelectListener implements VipSelectCallback {
    final VipFragment fragment;

    VipSelectListener(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.selectVip(position);
    }
}
