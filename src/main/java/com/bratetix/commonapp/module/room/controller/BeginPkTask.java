package com.bratetix.commonapp.module.room.controller;

/**
 * Executor task that tells the server the team PK may begin.
 */
class BeginPkTask implements Runnable {
    final RoomService owner;

    BeginPkTask(RoomService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Holds no data of its own. The owner service sends the ready signal.
        owner.sendTeamPkReady();
    }
}
