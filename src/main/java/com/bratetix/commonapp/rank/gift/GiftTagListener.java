/*
 * Applies a pick from the gift popup: stores the tag at that index on the fragment, shows its gift
 * name, scrolls the list up and reloads from page one.
 */
package com.bratetix.commonapp.rank.gift;

import com.bratetix.commonapp.popup.rank.filter.GiftRankPopup;

class GiftTagListener implements GiftRankPopup.OnGiftSelectedListener {
    final GiftRankFragment owner;

    GiftTagListener(GiftRankFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onGiftSelected(int i) {
        this.owner.selectedTag = this.owner.tags.get(i);
        this.owner.tagText.setText(this.owner.selectedTag.gift_name);
        this.owner.scrollListToTop();
        this.owner.resetAndReload();
    }
}
