package com.bratetix.commonapp.module.room.anchor.start;

public class CoverBannerTask implements Runnable {

    public CoverBannerTask(StartShowActivity p0) {
    }

    @Override
    public void run() {
    }
}
