package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * Told which game of the game list was picked; concrete so callers override only this.
 */
public class GameItemSelectListener {

    /**
     * Empty by default, so not overriding it ignores the pick.
     */
    public void onGameSelected(GameItem item) {
    }
}
