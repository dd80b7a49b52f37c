package com.bratetix.commonapp.router.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens one page. The callers name the same step start, startActivity, navigate, open or jump:
 * each hands on to launch.
 */
public interface ActivityLauncher {

    /**
     * This is the only method to implement. Callers pass a null intent, so implementations must
     * accept null.
     */
    void launch(Activity activity, Intent intent);

    /**
     * Each alias below only forwards to launch, so overriding one changes just the callers using
     * that name.
     */
    default void start(Activity activity, Intent intent) {
        launch(activity, intent);
    }

    default void startActivity(Activity activity, Intent intent) {
        launch(activity, intent);
    }

    default void navigate(Activity activity, Intent intent) {
        launch(activity, intent);
    }

    default void open(Activity activity, Intent intent) {
        launch(activity, intent);
    }

    default void jump(Activity activity, Intent intent) {
        launch(activity, intent);
    }
}
