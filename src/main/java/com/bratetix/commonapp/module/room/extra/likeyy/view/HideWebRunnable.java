package com.bratetix.commonapp.module.room.extra.likeyy.view;

public class HideWebRunnable implements Runnable {

    public HideWebRunnable(PKZhuanPanWebRL p0) {
    }

    @Override
    public void run() {
    }
}
