package com.bratetix.commonapp.module.room.anchor.start;

public class GameSelectCallback {

    public GameSelectCallback(StartShowActivity p0) {
    }
}
