/*
 * Turns ManageDialog actions into room commands for the full-screen viewer. Admin and refresh
 * forward to the activity. Kick-out, clear messages, set admin and switch chat each send a command
 * through RoomService when it is active and through roomConnectHelper when it exists. The two
 * checks are independent, so either, both or neither may send. All of these commands except clear
 * messages carry roomNumber.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;

class RoomMessageListener extends ManageDialog.ManageListener {

    final FullScreenPullActivity activity;

    RoomMessageListener(FullScreenPullActivity activity) {
        // An explicit super() call behaves the same as the call Java would insert on its own.
        super();
        this.activity = activity;
    }

    @Override
    public void onAdminClick() {
        super.onAdminClick();
        activity.showAdminDialog();
    }

    @Override
    public void onRefreshMessages() {
        super.onRefreshMessages();
        activity.refreshMessages();
    }

    @Override
    public void onKickOutUser(String userid) {
        super.onKickOutUser(userid);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendKickOut(activity.roomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendKickOut(activity.roomNumber, userid);
        }
    }

    @Override
    public void onClearMessages() {
        // Unlike the other overrides, this one skips the base call, and it sends no room number.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendEndMessage();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendEndMessage();
        }

    }

    @Override
    public void onSetAdmin(String userid, boolean isAdmin) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, userid);
        }
    }

    @Override
    public void onSwitchChat(String chatId) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSwitchChat(activity.roomNumber, chatId);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSwitchChat(activity.roomNumber, chatId);
        }
    }


}
