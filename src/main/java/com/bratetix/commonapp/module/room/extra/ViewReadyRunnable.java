package com.bratetix.commonapp.module.room.extra;

public class ViewReadyRunnable implements Runnable {

    public ViewReadyRunnable(PKValueView p0) {
    }

    @Override
    public void run() {
    }
}
