/*
 * Applies a pick from the game popup: stores that game on the fragment, shows its name, scrolls
 * the list up and reloads from the first page.
 */
package com.bratetix.commonapp.rank.game;

import com.bratetix.commonapp.popup.rank.filter.GameRankPopup;

class GameItemListener implements GameRankPopup.OnGameSelectedListener {

    final GameRankFragment owner;

    GameItemListener(GameRankFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onGameSelected(int i) {
        this.owner.selectedGame = this.owner.games.get(i);
        this.owner.tagText.setText(this.owner.selectedGame.name);
        this.owner.scrollListToTop();
        this.owner.resetAndReload();
    }
}
