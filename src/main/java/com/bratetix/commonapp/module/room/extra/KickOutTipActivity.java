/*
 * Shows a prompt after the user is removed from a room, built from a KickOutInfo passed in the
 * launching intent under "KICKOUTINFO". handleIntent reads that object, and initData then fills in
 * the message and the confirm label from its tag; if the object is missing, the page closes at
 * once. The confirm button routes to a shop page for tag 1 or a balance page for tag 2, and the
 * page closes after either button.
 */
package com.bratetix.commonapp.module.room.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.live.entity.KickOutInfo;

/**
 * 被踢提醒页面
 */
public class KickOutTipActivity extends BaseTransActivity {

    private TextView yesView;
    private TextView noView;
    private TextView tipView;
    private KickOutInfo kickOutInfo;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_kickout_tip);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_yes:
                // Any tag other than 1 or 2 routes nowhere, so the confirm button then only closes
                // the page, just like the cancel button.
                if (kickOutInfo.getTag() == 1) { //vip不足
                    Intent intent = new Intent();
                    intent.putExtra("SHOPINDEX", 2);
                    PageRouter.route("SHOPSINGLEACTIVITY").jump(this, intent);
                } else if (kickOutInfo.getTag() == 2) { //余额不足
                    PageRouter.route("BALANCEACTIVITY").jump(this, null);
                }
                finish();
                break;
        }

    }

    /**
     * A null intent is replaced by a new one, and setClass overwrites any target already on the
     * passed intent, so callers only need to add the KickOutInfo extra.
     */
    public static void start(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, KickOutTipActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (kickOutInfo == null) {
            finish();
            return;
        }
        tipView.setText(kickOutInfo.getMsg());
        // For other tags the confirm label keeps the text from the layout.
        if (kickOutInfo.getTag() == 1) { //vip不足
            yesView.setText(getResources().getString(R.string.kickout_go_buyvip));
        } else if (kickOutInfo.getTag() == 2) { //余额不足
            yesView.setText(getResources().getString(R.string.kickout_go_charge));
        }
    }


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        kickOutInfo = (KickOutInfo) intent.getSerializableExtra("KICKOUTINFO");
    }
}
