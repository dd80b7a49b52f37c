package com.bratetix.commonapp.module.room.pwdroom;

public class PwdBgLoader implements Runnable {

    public PwdBgLoader(PasswordEntryActivity p0) {
    }

    @Override
    public void run() {
    }
}
