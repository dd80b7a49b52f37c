/*
 * Shows the text from the tuiguanginfo extra together with fields of the cached user: the user id
 * as the code and the qr_code image. Sharing hands qr_code and qr_link to the share chooser with
 * MODE 8. Both the display and the share read the UserCache singleton at the moment they run.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;

/**
 * The user's promotion code, opened from a web page with the page's promotion text
 * ("tuiguanginfo"): the code, its QR picture, and a button that shares them.
 */
public class TuiguangShareActivity extends BaseTitleActivity {
    private String info;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing extra gives null, which TextView.setText shows as empty text.
        info = intent.getStringExtra("tuiguanginfo");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuiguang_share);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        UserCache user = UserCache.getInstance().getCache();
        ((TextView) findViewById(R.id.tv_detail)).setText(info);
        ((TextView) findViewById(R.id.tv_code)).setText(user.userid);
        ImageLoader.loadImage(this, (ImageView) findViewById(R.id.iv_code), user.qr_code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_share) {
            // The cache is read again at click time, so the share uses its current values rather
            // than those shown when the page opened.
            UserCache user = UserCache.getInstance().getCache();
            Intent share = new Intent();
            share.putExtra("MODE", 8);
            share.putExtra("SHAREPIC", user.qr_code);
            share.putExtra("SHAREURL", user.qr_link);
            PageRouter.getActivity("SHARECHOOSEACTIVITY").start(this, share);
        }
    }
}
