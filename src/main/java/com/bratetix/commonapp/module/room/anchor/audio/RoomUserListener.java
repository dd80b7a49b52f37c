package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.manage.ManageDialog;

import lib.util.StringUtil;

/**
 * The owner's menu for a user of the voice room: admin, seat, kick and the admin and black lists.
 */
class RoomUserListener extends ManageDialog.ManageListener {
    final AudioPushActivity activity;

    RoomUserListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onSetAdmin(String target, boolean admin) {
        // The server toggles the admin flag of the user given.
        activity.toRoom(s -> s.sendSetAdmin(activity.roomNumber, target));
    }

    @Override
    public void onOffMic(String target) {
        String position = activity.audioUserControl.getPosition(target);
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
        activity.showAdminList();
    }

    @Override
    public void onBlackList() {
        activity.showBlackList();
    }

    @Override
    public void onClearMessages() {
        activity.toRoom(s -> s.sendEndMessage());
    }
}
