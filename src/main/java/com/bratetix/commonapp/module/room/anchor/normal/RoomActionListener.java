package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.panel.AdminPanel;

/**
 * Admin panel actions, each forwarded to both service paths with the room number where the command
 * needs it.
 */
class RoomActionListener extends AdminPanel.AdminListener {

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
        activity.showAdminDialog();
    }

    @Override
    public void onAdminListClick() {
        super.onAdminListClick();
        activity.showAdminListDialog();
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

    @Override
    public void onSetAdmin(String showid, boolean plus) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(activity.roomNumber, showid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSetAdmin(activity.roomNumber, showid);
        }
    }
}
