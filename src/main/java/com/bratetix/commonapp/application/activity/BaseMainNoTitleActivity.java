package com.bratetix.commonapp.application.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the main tab pages. The pages take their data from EventBus, so they are registered while
 * they live. Back on a main page sends the app to the background instead of closing the page.
 */
public abstract class BaseMainNoTitleActivity extends BaseRouterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so an event delivered at registration (a sticky one,
        // say) arrives before the views exist.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The task goes to the background with this page kept, so reopening the app returns to it.
        moveTaskToBack(true);
    }
}
