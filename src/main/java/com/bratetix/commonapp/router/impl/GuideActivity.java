/*
 * Shows the guide layout and, on the start tap, sends the user on: to the login page when
 * UserManager finds no logged-in user, otherwise straight into the main page with the cached user.
 * The guide closes in both cases.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.LoginHelper;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.router.PageRouter;

/**
 * Introduction shown once after install; "Start" goes on to the login or the main page.
 */
public class GuideActivity extends BaseTitleActivity {

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of returning to an earlier page.
        App.getApp().exitApp(false);
    }

    @Override
    public void onClick(View v) {
        // Only tv_start is given this listener here, so the click is not told apart by view.
        if (!UserManager.checkLoginUser(getApplication(), false)) {
            PageRouter.getActivity("LOGINACTIVITY").launch(this, null);
        } else {
            LoginHelper.enterMain(this, UserCache.getInstance().getCache());
        }
        // finish runs on both branches, so the guide is never left under the page just opened.
        finish();
    }
}
