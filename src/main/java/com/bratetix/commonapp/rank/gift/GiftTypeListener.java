/*
 * Applies a pick from the rank type popup: sets rankType, shows the chosen label, scrolls the list
 * up and reloads from the first page.
 */
package com.bratetix.commonapp.rank.gift;

import com.bratetix.commonapp.popup.rank.filter.RankTypePopup;

final class GiftTypeListener implements RankTypePopup.RankTypeSelectListener {
    final GiftRankFragment owner;

    GiftTypeListener(GiftRankFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRankSelected(int i, String s) {
        // Only index 0 selects the receiver rank; every other index selects the sender rank.
        if (i == 0) {
            this.owner.rankType = 0;
        } else {
            this.owner.rankType = 1;
        }
        this.owner.typeText.setText(s);
        this.owner.scrollListToTop();
        this.owner.resetAndReload();
    }
}
