package com.bratetix.commonapp.module.personalfunc.balance.charge;

import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayTypeListener;

/**
 * A tapped pay channel becomes the one the charge is paid with.
 */
class PayChannelSelectListener implements PayTypeListener {
    final BalanceChargeFragment fragment;

    PayChannelSelectListener(BalanceChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelSelected(int position) {
        // selectPayChannel owns the selection; this listener only forwards the tapped index.
        fragment.selectPayChannel(position);
    }
}
