package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

/**
 * Told about taps and moves in the room's user lists (online users, guards, nobles); the room
 * overrides what it handles. Where the lists and the rooms name one event differently, the lists'
 * name hands it on to the rooms' names.
 */
public class OnlineUserListener {
    /**
     * One tap reaches both room hooks, onUserTap first; a room overriding both gets two calls for
     * one tap.
     */
    public void onUserClick(String userid) {
        onUserTap(userid);
        onOnlineUserClick(userid);
    }

    /**
     * The lists' name for a tap, taking the same path as onUserClick.
     */
    public void onItemClick(String userid) {
        onUserClick(userid);
    }

    public void onUserTap(String userid) {
    }

    public void onOnlineUserClick(String userid) {
    }

    public void onTabChanged() {
        onPanelOpen();
    }

    public void onPanelOpen() {
    }

    public void onDismiss() {
        onPanelClose();
    }

    public void onPanelClose() {
    }

    public void onOpenGuiZu() {
        onGuiZuClick();
        onGuiZu();
    }

    public void onOpenGuiZuClick() {
        onGuiZuClick();
    }

    public void onGuiZuClick() {
    }

    public void onGuiZu() {
    }

    /**
     * Opening the guards list fires three hooks in this order, while opening the nobles list fires
     * two.
     */
    public void onOpenShouHu() {
        onShouHuClick();
        onShouHu();
        onOpenClick();
    }

    public void onShouHuClick() {
    }

    public void onShouHu() {
    }

    public void onOpenClick() {
    }

    public void onOnlineListOpen() {
    }

    public void onOnlineListClose() {
    }

    public void onOnlineScroll(float f) {
    }
}
