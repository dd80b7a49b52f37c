package com.bratetix.commonapp.horselist.adapter;

public class HorseListCallback {

    public void onCarClick(String p0) {
    }

    public void onHide() {
    }

    public void onShow() {
    }
}
