package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;

/**
 * Forwards admin and blacklist actions to both room channels.
 */
class RoomUserListener extends ManageDialog.ManageListener {
    final AudioPushActivity activity;

    RoomUserListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onUserAdd(String userid) {
        super.onUserAdd(userid);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, userid);
        }
    }

    @Override
    public void onUserRemove(String userid) {
        // Unlike the add handler, the parent method is not called here.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, userid);
        }
    }

    @Override
    public void onListOpen() {
        super.onListOpen();
        // Opening the list shows admins, and closing it shows the blacklist.
        activity.showAdminList();
    }

    @Override
    public void onListClose() {
        super.onListClose();
        activity.showBlackList();
    }

    @Override
    public void onUserListChanged(String uid, boolean add) {
        // Always sends add-to-blacklist, whatever the add flag says.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendKickOut(activity.roomNumber,uid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendKickOut(activity.roomNumber,uid);
        }
    }
}
