package com.bratetix.commonapp.module.game.gameroom;

import com.bratetix.commonapp.pojo.game.GameItem;

import java.util.ArrayList;

/**
 * Games opened as web pages; list is null when the request failed.
 */
public class GameWebListData {
    /**
     * May be null, so readers check it before reading the games.
     */
    public ArrayList<GameItem> list;
}
