package com.bratetix.commonapp.module.room.anchor.start;

import android.os.Bundle;
import android.view.WindowManager;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;

/**
 * Base of the screen before a show starts: once the screen is built, initLiveFlow starts the
 * setup (cover, location, game list) of the subclass.
 */
public abstract class BaseStartShowActivity extends BaseRouterActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Runs after the base afterCreate, so the screen is built before the subclass setup
        // starts.
        initLiveFlow(savedInstanceState);
    }

    /**
     * Empty hook. Subclasses override it and need not call super.
     */
    protected void initLiveFlow(Bundle savedInstanceState) {
    }

    /**
     * The status bar shows over the camera picture, or the screen goes full screen.
     */
    protected void setStatusBarVisible(boolean visible) {
        // Clearing FLAG_FULLSCREEN lets the status bar show, and adding it hides the status bar.
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
