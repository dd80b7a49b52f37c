/*
 * Hosts a WeekRankFragment in fl_content and passes the CLANID extra on as its argument. A back
 * button closes the page.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.rank.week.WeekRankFragment;

/**
 * The week ranking (anchors and spenders) of the clan CLANID.
 */
public class JiazuRankActivity extends BaseTitleActivity {

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_rank);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation, the fragment manager restores the fragment already added, so adding it
        // again would stack a second one in the container.
        if (savedInstanceState != null) {
            return;
        }
        WeekRankFragment fragment = new WeekRankFragment();
        Bundle args = new Bundle();
        args.putString("CLANID", getIntent().getStringExtra("CLANID"));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches this handler closes the page, without checking which view was
        // tapped.
        finish();
    }
}
