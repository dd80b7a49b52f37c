package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.commonapp.pojo.game.GameItem;

public class GameItemSelectListener {

    public void onGameSelected(GameItem p0) {
    }
}
