/*
 * Handles the user menu of the room. Admin and kick commands go to RoomService when active and to
 * the room connection helper when set, so they can be sent twice. Private chat opens the
 * activity's chat.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;

/**
 * The menu for a user of the room: admin toggle, kick out, private chat.
 */
class ManageDialogListener extends ManageDialog.ManageListener {
    final GameRoomActivity activity;

    ManageDialogListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetAdmin(String target, boolean admin) {
        super.onSetAdmin(target, admin);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, target);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, target);
        }
    }

    @Override
    public void onKickOut(String target) {
        super.onKickOut(target);
        if (RoomService.isServiceActive()) {
            // The first argument is null here, unlike the set-admin call, which passes the room
            // number.
            RoomService.getInstance().sendKickOut(null, target);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendKickOut(null, target);
        }
    }

    @Override
    public void onPrivateChat(String target, boolean video) {
        super.onPrivateChat(target, video);
        // The video flag is not used; chat opens with an empty second argument in both cases.
        activity.openChat(target, "");
    }
}
