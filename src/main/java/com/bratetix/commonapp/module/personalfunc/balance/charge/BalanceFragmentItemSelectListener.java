/*
 * Applies a tap on a charge item in BalanceChargeFragment. The tapped item becomes the only
 * selected one, the list redraws, and it scrolls so up to two rows stay above the pick: position 3
 * scrolls to 1, and position 0 stays at 0.
 */
package com.bratetix.commonapp.module.personalfunc.balance.charge;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

class BalanceFragmentItemSelectListener extends BalanceAdapterListener {
    final BalanceChargeFragment fragment;

    BalanceFragmentItemSelectListener(BalanceChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        for (BalanceItem item : fragment.balanceItems) {
            item.selected = false;
        }
        fragment.balanceItems.get(position).selected = true;
        fragment.balanceAdapter.notifyDataSetChanged();
        int first = position - 2;
        if (first < 0) {
            first = 0;
        }
        fragment.chargeList.scrollToPositionWithOffset(first, 0);

        // Without a pay button the tap pays at once; otherwise it only shows the item's balance as
        // the price and passes it to setChannelBalance.
        if (fragment.payButton == null) {
            fragment.submitPay();
        } else {
            fragment.showPrice(fragment.balanceItems.get(position).balance);
            fragment.setChannelBalance(fragment.balanceItems.get(position).balance);
        }
    }
}
