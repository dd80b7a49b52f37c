/*
 * Opens the noble page when the noble icon is tapped, after the base handling.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

/**
 * The noble icon opens the noble page.
 */
class GuiZuIconListener extends GuiZuIconView.IconListener {
    final GameRoomActivity activity;

    GuiZuIconListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick() {
        super.onIconClick();
        activity.openGuiZuActivity();
    }
}
