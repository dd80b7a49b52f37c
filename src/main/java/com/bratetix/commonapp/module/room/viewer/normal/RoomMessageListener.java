package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.manage.ManageDialog;

/**
 * The menu an admin of the room opens on a user: each choice goes to the room connection.
 */
class RoomMessageListener extends ManageDialog.ManageListener {

    final FullScreenPullActivity activity;

    RoomMessageListener(FullScreenPullActivity activity) {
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

    /**
     * "Message" switches the user's right to talk in the room chat.
     */
    @Override
    public void onMessage(String target) {
        activity.toRoom(s -> s.sendSwitchChat(activity.roomNumber, target));
    }

    @Override
    public void onPrivateChat(String target, boolean video) {
        activity.startRoomChat(target, "");
    }

    @Override
    public void onClearMessages() {
        activity.toRoom(s -> s.sendEndMessage());
        activity.refreshMessages();
    }
}
