package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameItemSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * Shows the game chosen in the game list and keeps its id, which startLive sends as GAMEID.
 */
class TagSelectCallback extends GameItemSelectListener {
    final StartShowActivity activity;

    TagSelectCallback(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem item) {
        // The label is filled only when the game view exists.
        if (activity.disableGameView != null) {
            activity.disableGameView.setVisibility(View.VISIBLE);
            activity.addGameText.setText(item.name);
        }
        // The game id is kept for startLive as GAMEID even when no label is shown.
        activity.gameId = item.gameid;
    }
}
