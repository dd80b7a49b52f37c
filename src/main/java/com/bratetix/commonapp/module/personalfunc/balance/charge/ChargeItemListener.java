package com.bratetix.commonapp.module.personalfunc.balance.charge;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

/**
 * Selects the tapped chat-balance option and starts paying for it (the page has no confirm
 * button).
 */
class ChargeItemListener extends BalanceAdapterListener {
    final BalanceChargeFragment2 fragment;

    ChargeItemListener(BalanceChargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // Every option is unselected first, leaving just the tapped one marked.
        for (BalanceItem item : fragment.balanceItems) {
            item.selected = false;
        }
        fragment.balanceItems.get(position).selected = true;
        fragment.balanceAdapter.notifyDataSetChanged();
        // The selection is marked and redrawn before startPay, so the list shows the option being
        // paid for.
        fragment.startPay();
    }
}
