/*
 * Maps taps on the floating ad area to activity actions, choosing a game by its tag.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvListener extends FloatAdvFL.AdvListener {
    final AudioPushActivity activity;

    FloatAdvListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onEmojiSvga() {
        super.onEmojiSvga();
        activity.showEmojiDialog();
    }

    @Override
    public void onGame(FloatAdvFL.GameInfo info) {
        super.onGame(info);
        // Only these four tags act; any other tag does nothing. "zadan" opens the bottom game with
        // height 0F, while "url" passes the game URL and getGameHW().
        if ("choujiang".equals(info.game_tag)) {
            activity.showChouJiang();
        } else if ("shaizi".equals(info.game_tag)) {
            activity.sendDice();
        } else if ("zadan".equals(info.game_tag)) {
            activity.openBottomGame("zadan", 0F);
        } else if ("url".equals(info.game_tag)) {
            activity.openBottomGame(info.game_url, info.getGameHW());
        }
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameDialog();
    }
}
