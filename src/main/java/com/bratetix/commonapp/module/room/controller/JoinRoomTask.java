/*
 * Runnable that joins the room through the OWTHelper singleton, using the room and user number
 * held in the owner's roomInfo and passing null as the last argument.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.OWTHelper;

class JoinRoomTask implements Runnable {

    final RoomService owner;

    JoinRoomTask(RoomService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OWTHelper.getInstance().joinRoom(owner.roomInfo.rtcroom, owner.roomInfo.usernumber, null);
    }
}
