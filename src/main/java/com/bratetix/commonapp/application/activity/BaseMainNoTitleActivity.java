package com.bratetix.commonapp.application.activity;

/**
 * Base of the main tab pages. Back on a main page sends the app to the background instead of
 * closing the page.
 */
public abstract class BaseMainNoTitleActivity extends BaseRouterActivity {

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
