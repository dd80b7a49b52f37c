package com.bratetix.commonapp.module.room.anchor.normal;

public class OnlineUserListener {

    public OnlineUserListener(FullScreenPushActivity p0) {
    }

    public OnlineUserListener() {
    }

    public void onGuiZu() {
    }

    public void onOpenClick() {
    }

    public void onShouHu() {
    }

    public void onUserTap(String userid) {
    }
}
