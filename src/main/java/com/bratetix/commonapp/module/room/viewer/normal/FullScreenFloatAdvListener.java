/*
 * Handles taps on the floating advertisement view by dispatching to the viewer activity. Game
 * entries are routed on their game_tag string, and each of the other callbacks opens one panel,
 * list or activity after the base handler.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FullScreenFloatAdvListener extends FloatAdvFL.AdvListener {
    final FullScreenPullActivity activity;

    FullScreenFloatAdvListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGame(FloatAdvFL.GameInfo gameInfo) {
        super.onGame(gameInfo);
        // The literal sits on the left of each comparison, so a null game_tag matches nothing, and
        // an unknown tag is likewise ignored. The "url" case passes the game URL and the size from
        // getGameHW() to handleBottomUrl.
        if ("choujiang".equals(gameInfo.game_tag)) {
            activity.openChouJiang();
        } else if ("shaizi".equals(gameInfo.game_tag)) {
            activity.sendRandomEmoji();
        } else if ("zadan".equals(gameInfo.game_tag)) {
            activity.showChouJiang();
        } else if ("url".equals(gameInfo.game_tag)) {
            activity.handleBottomUrl(gameInfo.game_url, gameInfo.getGameHW());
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
        activity.refreshGuiZuList();
    }

    @Override
    public void onOpenShouhu() {
        super.onOpenShouhu();
        activity.openShouHuActivity();
    }
}
