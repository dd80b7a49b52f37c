/*
 * Moves the selection to the tapped option by clearing every item's flag, setting the tapped one
 * and redrawing the whole list.
 */
package com.bratetix.commonapp.module.personalfunc.balance.charge;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

/**
 * Keeps exactly one option selected; the confirm button then pays for it.
 */
class BalanceFragmentListener extends BalanceAdapterListener {
    final BalanceFragment fragment;

    BalanceFragmentListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        for (BalanceItem item : fragment.balanceItems) {
            item.selected = false;
        }
        // position comes from the adapter and must index fragment.balanceItems; clearing all flags
        // first ensures no earlier pick stays marked.
        fragment.balanceItems.get(position).selected = true;
        fragment.adapter.notifyDataSetChanged();
    }
}
