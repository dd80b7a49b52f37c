package com.bratetix.commonapp.module.game.gameroom;

import com.bratetix.commonapp.pojo.game.GameItem;

import java.util.ArrayList;

/**
 * Games played in a room; list is null when the request failed.
 */
public class GameRoomListData {
    /**
     * GameRoomFragment treats null as an empty list and clears the rows.
     */
    public ArrayList<GameItem> list;
}
