/*
 * Applies a pick from the period popup: maps the index to rankType, shows the chosen label,
 * scrolls the list up and reloads from the first page.
 */
package com.bratetix.commonapp.rank.game;

import com.bratetix.commonapp.popup.rank.filter.RankTopPopup;

final class GameTypeListener implements RankTopPopup.RankSelectListener {
    final GameRankFragment owner;

    GameTypeListener(GameRankFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRankSelected(int i, String s) {
        // Indexes 0, 1 and 2 map to themselves; any other index, including a negative one, becomes
        // 3, the all-time rank.
        if (i == 0) {
            this.owner.rankType = 0;
        } else if (i == 1) {
            this.owner.rankType = 1;
        } else if (i == 2) {
            this.owner.rankType = 2;
        } else {
            this.owner.rankType = 3;
        }
        this.owner.typeText.setText(s);
        this.owner.scrollListToTop();
        this.owner.resetAndReload();
    }
}
