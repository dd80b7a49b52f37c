package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

/**
 * Told about taps and moves in the room's user lists (online users, guards, nobles); the room
 * overrides what it handles.
 */
public class OnlineUserListener {
    public void onUserClick(String userid) {
    }

    public void onGuiZuClick() {
    }

    public void onShouHuClick() {
    }

    public void onPanelOpen() {
    }

    public void onPanelClose() {
    }

    public void onScroll(float offsetX) {
    }

    public void onOpenClick() {
    }

    public void onOnlineUserClick(String userid) {
    }

    public void onOnlineListOpen() {
    }

    public void onOnlineListClose() {
    }

    public void onOnlineScroll(float f) {
    }
}
