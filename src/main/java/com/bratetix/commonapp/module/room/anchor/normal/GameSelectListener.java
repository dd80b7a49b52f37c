/*
 * Routes a chosen game into the room web layer. Full-screen games go into game_url with bottom_url
 * cleared, others go into bottom_url with game_url cleared, and the updated room info is then
 * pushed to roomWebRL and the game id stored.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.game.GameItemSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameItemSelectListener {
    final FullScreenPushActivity activity;

    GameSelectListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem gameid) {
        // The game URL is built from the user's token, user id and user number plus the room
        // number. Only this branch sets touch_height; the other branch leaves its earlier value.
        if (gameid.isFullScreenGame()) {
            activity.roomInfo.game_url = gameid.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.bottom_url_height = gameid.height;
            activity.roomInfo.touch_height = gameid.touch_height;
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = gameid.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url_height = gameid.height;
        }
        // Because the other URL is cleared first, only one game surface is set when the room info
        // is applied.
        activity.roomWebRL.setRoomInfo(activity.roomInfo);
        activity.gameId = gameid.gameid;
    }
}
