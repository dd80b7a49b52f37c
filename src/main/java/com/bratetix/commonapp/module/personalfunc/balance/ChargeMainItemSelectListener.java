/*
 * Makes a tapped charge item the only selected one in ChargeMainActivity's list, redraws the
 * adapter and scrolls the list.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

class ChargeMainItemSelectListener extends BalanceAdapterListener {
    final ChargeMainActivity activity;

    ChargeMainItemSelectListener(ChargeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        for (BalanceItem item : activity.balanceItems) {
            item.selected = false;
        }
        activity.balanceItems.get(position).selected = true;
        activity.balanceAdapter.notifyDataSetChanged();
        // Aims two rows above the pick so it stays in view: position 5 scrolls to 3, and position
        // 1 gives -1, which is clamped to 0.
        int first = position - 2;
        if (first < 0) {
            first = 0;
        }
        activity.rvList.scrollToPositionWithOffset(first, 0);
        // A layout without a confirm button submits the charge on the tap itself.
        if(activity.tvConfirm==null){
            activity.submitCharge();
        }
    }
}
