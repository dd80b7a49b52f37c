/*
 * Turns actions from the room management dialog into commands. Admin changes go to RoomService
 * when active and to roomConnectHelper when present, always with the room number except for
 * clearing all admins. Kick-out and clear-messages go through activity.toRoom, chat buttons open a
 * room chat with an empty second argument, and the admin list buttons open the admin list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;

class RoomActionListener extends ManageDialog.ManageListener {

    final FullScreenPushActivity activity;

    RoomActionListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearAdmins() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendClearAdmins();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendClearAdmins();
        }
    }

    /**
     * Unlike onAddAdmin, this handler does not call super before sending.
     */
    @Override
    public void onRemoveAdmin(String adminNumber) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendRemoveAdmin(activity.roomNumber, adminNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendRemoveAdmin(activity.roomNumber, adminNumber);
        }
    }

    @Override
    public void onAdminClick() {
        super.onAdminClick();
        activity.openAdminList();
    }

    @Override
    public void onAdminListClick() {
        super.onAdminListClick();
        activity.openAdminList();
    }

    @Override
    public void onAddAdmin(String numberText) {
        super.onAddAdmin(numberText);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendAddAdmin(activity.roomNumber, numberText);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendAddAdmin(activity.roomNumber, numberText);
        }
    }

    /**
     * The showid argument is sent as the target of sendSetAdmin.
     */
    @Override
    public void onSetAdmin(String showid, boolean plus) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, showid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, showid);
        }
    }

    /**
     * toRoom is given a lambda that calls sendKickOut on whichever channel object s it is handed.
     */
    @Override
    public void onKickOut(String target) {
        activity.toRoom(s -> s.sendKickOut(activity.roomNumber, target));
    }

    /**
     * Video and text chat take the same path; the video flag is not passed on.
     */
    @Override
    public void onPrivateChat(String target, boolean video) {
        activity.startRoomChat(target, "");
    }

    @Override
    public void onMessage(String target) {
        activity.startRoomChat(target, "");
    }

    @Override
    public void onAdminList() {
        activity.openAdminList();
    }

    @Override
    public void onClearMessages() {
        activity.toRoom(s -> s.sendEndMessage());
    }
}
