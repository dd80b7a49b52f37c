package com.bratetix.commonapp.module.room.anchor.start;

public class GameListSelectListener extends GameItemSelectListener {

    public GameListSelectListener(StartShowView p0) {
    }
}
