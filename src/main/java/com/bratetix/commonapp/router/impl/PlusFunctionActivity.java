/*
 * Dispatches to the live and publishing pages: every choice, whether from a button or from an
 * intent flag read in initData, ends in open. open launches the target by router key and finishes
 * this page. Going live first passes through checkPlayPermission, which reads the UserCache
 * singleton and, when the user may not go live, shows a toast and closes the menu instead. If both
 * intent flags are set, STARTSHOWNOW wins over CHOOSEVIDEONOW.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;

/**
 * The "plus" menu: go live (video or voice) or publish. STARTSHOWNOW goes straight to the live
 * start page of MODE (0 video, 1 voice); CHOOSEVIDEONOW straight to publishing a video. Users who
 * may not go live, or whose verification is pending, are told so and the menu closes.
 */
public class PlusFunctionActivity extends BaseTitleActivity {

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plus_function);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_start_live).setOnClickListener(this);
        findViewById(R.id.tv_start_audio).setOnClickListener(this);
        findViewById(R.id.tv_publish_pic).setOnClickListener(this);
        findViewById(R.id.tv_publish_video).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("STARTSHOWNOW", false)) {
            // For example, MODE 1 opens STARTVOICESHOWACTIVITY, while a missing MODE or any other
            // value opens STARTSHOWACTIVITY.
            startShow(intent.getIntExtra("MODE", 0));
        } else if (intent.getBooleanExtra("CHOOSEVIDEONOW", false)) {
            // The incoming intent is forwarded, so its extras reach the video publishing page on a
            // copy.
            open("PUBLISHVIDEOACTIVITY", intent);
        }
    }

    /**
     * @return whether the user may go live
     */
    private boolean checkPlayPermission() {
        UserCache cache = UserCache.getInstance().getCache();
        // The ban check runs first, so a user who is both banned and pending sees only the ban
        // message.
        if (cache.isNoPlay()) {
            showToast(getString(R.string.plusfunction_txt_jinbo));
            // Finishing here means startShow needs no cleanup of its own on refusal: the menu
            // closes either way.
            finish();
            return false;
        }
        if (cache.isVerifing()) {
            showToast(getString(R.string.plusfunction_txt_verifing));
            finish();
            return false;
        }
        return true;
    }

    private void startShow(int mode) {
        if (checkPlayPermission()) {
            open(mode == 1 ? "STARTVOICESHOWACTIVITY" : "STARTSHOWACTIVITY", null);
        }
    }

    private void open(String page, Intent intent) {
        // A null intent is passed on as null. Otherwise the Intent copy constructor is used, so
        // the target never shares this page's intent object.
        PageRouter.getActivity(page).launch(this, intent == null ? null : new Intent(intent));
        // Finishing after the launch keeps the menu out of the back stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_live:
                startShow(0);
                break;
            case R.id.tv_start_audio:
                startShow(1);
                break;
            case R.id.tv_publish_pic:
                open("PUBLISHPICACTIVITY", null);
                break;
            case R.id.tv_publish_video:
                open("PUBLISHVIDEOACTIVITY", null);
                break;
            // tv_close, and any other view registered with this listener, falls through to here
            // and closes the menu.
            default:
                finish();
        }
    }
}
