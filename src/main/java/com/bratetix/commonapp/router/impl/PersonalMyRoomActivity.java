/*
 * Shows the signed-in user's room number and cover from the UserCache singleton, read again each
 * time the page resumes. The optional TITLE extra is kept in a field and replaces the layout's
 * title only when it is non-empty. One onClick handles every button: back closes the page, edit
 * opens the cover page by router key, and start hands over to the plus menu with STARTSHOWNOW set,
 * so that menu jumps straight to a live start page.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

/**
 * The signed-in user's own room: its number and cover, with the ways to change the cover and to
 * go live.
 */
public class PersonalMyRoomActivity extends BaseTitleActivity {
    private String title;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_my_room);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // The cache is read on every resume rather than once, so the number and cover reflect any
        // change made while another page was on top.
        UserCache cache = UserCache.getInstance().getCache();
        if (!StringUtil.isEmptyOrNull(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_number)).setText(getString(R.string.my_room_number, cache.usernumber));
        ImageView cover = (ImageView) findViewById(R.id.iv_cover);
        // With no banner the ImageView keeps whatever it already shows. A stored banner is first
        // passed through ApiUrls.getImgUrl before it is loaded.
        if (!StringUtil.isEmptyOrNull(cache.live_banner)) {
            ImageLoader.loadImage(this, cover, ApiUrls.getImgUrl(cache.live_banner));
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            PageRouter.getActivity("EDITRECOVERACTIVITY").start(this, null);
        } else if (id == R.id.tv_start) {
            Intent intent = new Intent();
            // No MODE extra is set, so the plus menu falls back to its default 0 and opens the
            // video start page rather than the voice one.
            intent.putExtra("STARTSHOWNOW", true);
            PageRouter.getActivity("PLUSFUNCTIONACTIVITY").navigate(this, intent);
        }
    }
}
