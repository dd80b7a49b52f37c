/*
 * Forwards an admin removal from the admin list to the room's connections after the base handling
 * runs, sending the same set-admin request on each channel that is up: the room service when
 * active, the connection helper when non-null.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AdminUserListener extends AdminUserRL.AdminRemoveListener {
    @Override
    public void onRemove(String userIDX) {
        super.onRemove(userIDX);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, userIDX);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, userIDX);
        }
    }

    final FullScreenPushActivity activity;

    AdminUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
