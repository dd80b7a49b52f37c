/*
 * Leaves only the tapped item selected in MyBalanceActivity's list: every flag is cleared, the
 * tapped position is set and the adapter redraws.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

class MyBalanceItemSelectListener extends BalanceAdapterListener {
    final MyBalanceActivity activity;

    MyBalanceItemSelectListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        for (BalanceItem item : activity.balanceItems) {
            item.selected = false;
        }
        activity.balanceItems.get(position).selected = true;
        activity.balanceItemAdapter.notifyDataSetChanged();
        // Scrolls so up to two rows sit above the pick: position 4 scrolls to 2, and position 0
        // gives -2, which becomes 0.
        int first = position - 2;
        if (first < 0) {
            first = 0;
        }
        activity.recordList.scrollToPositionWithOffset(first, 0);
        // With no confirm view, the tap goes straight to submitPay.
        if (activity.confirmView == null) {
            activity.submitPay();
        }
    }
}
