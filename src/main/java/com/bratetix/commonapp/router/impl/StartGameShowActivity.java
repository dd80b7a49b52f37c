package com.bratetix.commonapp.router.impl;

import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;

/**
 * The start-show screen of a game show: the camera show's setup, which opens with the game
 * chooser, since the show is started with the chosen game (GAMEID).
 */
public class StartGameShowActivity extends StartShowActivity {

    @Override
    protected void onViewsReady() {
        // The base views are set up first, so the chooser opens over a ready screen.
        super.onViewsReady();
        showGameDialog();
    }
}
