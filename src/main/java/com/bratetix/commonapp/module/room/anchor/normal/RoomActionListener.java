package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.manage.ManageDialog;

/**
 * The anchor's menu for a user of his room (opened from the user card): the user's id is the
 * target of each choice.
 */
class RoomActionListener extends ManageDialog.ManageListener {

    final FullScreenPushActivity activity;

    RoomActionListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetAdmin(String target, boolean admin) {
        // The server toggles the admin flag of the user given.
        activity.toRoom(s -> s.sendSetAdmin(activity.roomNumber, target));
    }

    @Override
    public void onKickOut(String target) {
        activity.toRoom(s -> s.sendKickOut(activity.roomNumber, target));
    }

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
        activity.showAdminListDialog();
    }

    @Override
    public void onClearMessages() {
        activity.toRoom(s -> s.sendEndMessage());
    }
}
