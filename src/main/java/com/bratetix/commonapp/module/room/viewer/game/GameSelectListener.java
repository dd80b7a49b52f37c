/*
 * Builds the game URL from the cached token, user id, user number and room number. It stores that
 * URL in the activity's shared room info, then pushes the info to the game web view.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.dialog.game.GameItemSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * A game picked in the game list opens full screen or in the bottom area of the room.
 */
class GameSelectListener extends GameItemSelectListener {
    final GameRoomActivity activity;

    GameSelectListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem game) {
        String url = game.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
        // Exactly one of game_url and bottom_url is set, and the other is cleared; touch_height is
        // updated only for full-screen games and otherwise keeps its old value.
        if (game.isFullScreenGame()) {
            activity.roomInfo.game_url = url;
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.touch_height = game.touch_height;
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = url;
        }
        // The game's height is stored for both kinds of game.
        activity.roomInfo.bottom_url_height = game.height;
        activity.gameWebView.setRoomInfo(activity.roomInfo);
    }
}
