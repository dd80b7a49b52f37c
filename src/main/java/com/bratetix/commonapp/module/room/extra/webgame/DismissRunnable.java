package com.bratetix.commonapp.module.room.extra.webgame;

public class DismissRunnable implements Runnable {

    public DismissRunnable(ChouJiangGameWebRL p0) {
    }

    @Override
    public void run() {
    }
}
