package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameItemSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * Shows the game chosen in the game list and keeps its id for the start request.
 */
class GameListSelectListener extends GameItemSelectListener {
    final StartShowView host;

    GameListSelectListener(StartShowView host) {
        this.host = host;
    }

    @Override
    public void onGameSelected(GameItem item) {
        // The label is filled only when the button exists.
        if (host.disableGameButton != null) {
            host.disableGameButton.setVisibility(View.VISIBLE);
            host.addGameText.setText(item.name);
        }
        // The game id is kept for the start request even when no label is shown.
        host.gameId = item.gameid;
    }
}
