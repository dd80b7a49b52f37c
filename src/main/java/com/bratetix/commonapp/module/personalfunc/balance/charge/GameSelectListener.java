/*
 * Clears every flag, marks the tapped game-coin option, redraws the list, scrolls it into view and
 * calls payWithSelected.
 */
package com.bratetix.commonapp.module.personalfunc.balance.charge;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapterListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

/**
 * Selection handler for the game-coin list: marks one item, scrolls it into view and opens payment
 * at once.
 */
class GameSelectListener extends BalanceAdapterListener {

    final GameChargeFragment fragment;

    GameSelectListener(GameChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        for (BalanceItem item : fragment.balanceItems) {
            item.selected = false;
        }

        fragment.balanceItems.get(position).selected = true;
        fragment.balanceAdapter.notifyDataSetChanged();

        // Keeps up to two items visible above the chosen one: position 5 scrolls to 3, while
        // positions 0 to 2 clamp to the top.
        int offset = position - 2;
        if (offset < 0) {
            offset = 0;
        }
        fragment.chargeList.scrollToPositionWithOffset(offset, 0);
        fragment.payWithSelected();
    }

}
