/*
 * Routes three shortcut taps of the floating ad view to the activity. The game tap opens the game
 * dialog, and the other two open the guard and noble pages; each override calls its base method
 * first.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

/**
 * The floating shortcuts: games, guards and nobles.
 */
class FloatAdvListener extends FloatAdvFL.AdvListener {
    final GameRoomActivity activity;

    FloatAdvListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameDialog();
    }

    @Override
    public void onOpenShouhu() {
        super.onOpenShouhu();
        activity.openShouHuActivity();
    }

    @Override
    public void onOpenGuizu() {
        super.onOpenGuizu();
        activity.openGuiZuActivity();
    }
}
