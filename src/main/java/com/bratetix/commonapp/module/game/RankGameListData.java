package com.bratetix.commonapp.module.game;

import com.bratetix.commonapp.pojo.game.GameItem;

import java.util.ArrayList;

/**
 * Games of the game ranking; list is null when the request failed.
 */
public class RankGameListData {
    /**
     * May be null, so readers check it before reading the games.
     */
    public ArrayList<GameItem> list;
}
