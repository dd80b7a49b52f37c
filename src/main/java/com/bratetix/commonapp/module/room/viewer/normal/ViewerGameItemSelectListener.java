/*
 * Stores a chosen game in roomInfo and hands roomInfo to roomWebRL. A full-screen game gets its
 * URL in game_url, bottom_url is cleared and touch_height is also set. Any other game has game_url
 * cleared and its URL placed in bottom_url. On both paths the URL is built from the user's token,
 * userid, usernumber and the roomNumber, and the item height is copied.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.pojo.game.GameItem;

class ViewerGameItemSelectListener extends com.bratetix.commonapp.module.room.dialog.game.GameItemSelectListener {

    final FullScreenPullActivity activity;

    ViewerGameItemSelectListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {
        if (gameItem.isFullScreenGame()) {
            activity.roomInfo.game_url = gameItem.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.bottom_url_height = gameItem.height;
            activity.roomInfo.touch_height = gameItem.touch_height;
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = gameItem.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url_height = gameItem.height;
        }
        activity.roomWebRL.setRoomInfo(activity.roomInfo);
    }
}
