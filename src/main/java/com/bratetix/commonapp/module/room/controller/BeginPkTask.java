package com.bratetix.commonapp.module.room.controller;

public class BeginPkTask implements Runnable {

    public BeginPkTask(RoomService p0) {
    }

    @Override
    public void run() {
    }
}
