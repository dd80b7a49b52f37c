/*
 * Relays a removal from the room's admin user list to the room: after the base handler runs, the
 * activity's room number and the removed user's id go out as a set-admin message.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class FullScreenAdminUserListener extends AdminUserRL.AdminRemoveListener {
    final FullScreenPullActivity activity;

    FullScreenAdminUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(String s) {
        super.onRemove(s);
        // The two channels are checked separately, so the message goes out on each one that is
        // available: the room service when active, and the connection helper when not null.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, s);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, s);
        }
    }
}
