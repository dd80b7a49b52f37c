/*
 * Turns manage-dialog actions into admin, blacklist, seat and kick commands for this room. Admin
 * changes go to RoomService and roomConnectHelper when each is available; the other commands go
 * through activity.toRoom.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;

import lib.util.StringUtil;

class RoomUserListener extends ManageDialog.ManageListener {
    final AudioPushActivity activity;

    RoomUserListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onUserAdd(String userid) {
        super.onUserAdd(userid);
        // The user is made an admin of this room number on each available channel.
        if (RoomService.isRunning()) {
            RoomService.getInstance().addAdmin(activity.roomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.addAdmin(activity.roomNumber, userid);
        }
    }

    @Override
    public void onUserRemove(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeAdmin(activity.roomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.removeAdmin(activity.roomNumber, userid);
        }
    }

    @Override
    public void onListOpen() {
        super.onListOpen();
        // Opening the list shows the admin list, while closing it shows the blacklist; onAdminList
        // and onBlackList map to these.
        activity.showAdminList();
    }

    @Override
    public void onListClose() {
        super.onListClose();
        activity.showBlackList();
    }

    @Override
    public void onUserListChanged(String uid, boolean add) {
        // Only an addition is sent: the room channels have no removal command (the blacklist
        // panel removes a user over HTTP, BlackListManager.unkickUser).
        if (add && RoomService.isRunning()) {
            RoomService.getInstance().addBlack(activity.roomNumber,uid);
        }
        if (add && activity.roomConnectHelper != null) {
            activity.roomConnectHelper.addBlack(activity.roomNumber,uid);
        }
    }

    @Override
    public void onSetAdmin(String target, boolean admin) {
        // Routes to onUserAdd or onUserRemove, so the same channels are used as for list edits.
        if (admin) {
            onUserAdd(target);
        } else {
            onUserRemove(target);
        }
    }

    @Override
    public void onOffMic(String target) {
        // Users without a seat position are skipped, so no remove command is sent.
        String position = activity.audioUserControl.getSeatPosition(target);
        if (!StringUtil.isEmptyOrNull(position)) {
            activity.toRoom(s -> s.removeFromMic(position));
        }
    }

    @Override
    public void onKickOut(String target) {
        activity.toRoom(s -> s.sendKickOut(activity.roomNumber, target));
    }

    @Override
    public void onAdminList() {
        onListOpen();
    }

    @Override
    public void onBlackList() {
        onListClose();
    }

    @Override
    public void onClearMessages() {
        // The clear-messages action sends an end-message command.
        activity.toRoom(s -> s.sendEndMessage());
    }
}
