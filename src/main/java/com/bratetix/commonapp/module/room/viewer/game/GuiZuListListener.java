/*
 * Handles taps in the noble list, each after the base handling. A user opens the user card with a
 * null second argument, the noble header opens the noble page, and the guard header opens the
 * guard page.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

/**
 * Taps in the noble list: a user opens his card, the header its page.
 */
class GuiZuListListener extends OnlineUserListener {
    final GameRoomActivity activity;

    GuiZuListListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserCard(userid, null);
    }

    @Override
    public void onGuiZuClick() {
        super.onGuiZuClick();
        activity.openGuiZuActivity();
    }

    @Override
    public void onShouHuClick() {
        super.onShouHuClick();
        activity.openShouHuActivity();
    }
}
