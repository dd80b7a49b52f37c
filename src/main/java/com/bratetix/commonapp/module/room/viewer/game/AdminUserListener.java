/*
 * Handles a removal from the admin list by sending the set-admin command for that user. It sends
 * through each channel present: RoomService when active and the activity's room connection helper
 * when set. Both are tried, so the command can go out twice.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

/**
 * Removing an admin from the admin list sends the admin toggle for that user.
 */
class AdminUserListener extends AdminUserRL.AdminRemoveListener {
    final GameRoomActivity activity;

    AdminUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(String userid) {
        super.onRemove(userid);
        if (RoomService.isServiceActive()) {
            // sendSetAdmin carries no on/off flag, so the same call serves for removal here as for
            // granting elsewhere.
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, userid);
        }
    }
}
