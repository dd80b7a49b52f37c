package com.bratetix.commonapp.module.room.extra;

public class CoverLoadTask implements Runnable {

    public CoverLoadTask(PKValueView p0) {
    }

    @Override
    public void run() {
    }
}
