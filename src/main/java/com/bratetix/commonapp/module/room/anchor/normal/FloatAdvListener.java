/*
 * Handles the floating ad panel's game and entry clicks by calling into the push activity after
 * the base handling. onGame picks an action from the info's game tag; the other callbacks open the
 * game dialog or the Guizu and Shouhu pages.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvListener extends FloatAdvFL.AdvListener {
    @Override
    public void onGame(FloatAdvFL.GameInfo info) {
        super.onGame(info);
        // The literal is compared first, so a null game_tag matches no branch and an unknown tag
        // does nothing.
        if ("choujiang".equals(info.game_tag)) {
            activity.openChouJiangGame();
        } else if ("shaizi".equals(info.game_tag)) {
            activity.sendRandomEmoji();
        } else if ("zadan".equals(info.game_tag)) {
            activity.hideChouJiangGame();
        } else if ("url".equals(info.game_tag)) {
            activity.openBottomUrl(info.game_url, info.getGameHW());
        }
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameDialog();
    }

    @Override
    public void onOpenGuizu() {
        super.onOpenGuizu();
        activity.openGuiZuActivity();
    }

    @Override
    public void onOpenShouhu() {
        super.onOpenShouhu();
        activity.openShouHuActivity();
    }

    final FullScreenPushActivity activity;

    FloatAdvListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
