package com.bratetix.commonapp.module.room.pwdroom;

public class PwdBgLoadTask implements Runnable {

    public PwdBgLoadTask(RoomPwdShareActivity p0) {
    }

    @Override
    public void run() {
    }
}
