package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.rank.roomco.RoomCoRankFragment;

/**
 * The contribution ranking of a room ("ROOMNUMBER"): who gave most in this room by day, week,
 * month and in total.
 */
public class RoomRankActivity extends BaseTitleActivity {

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_rank);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment already added; adding it
        // again would stack a second ranking on top.
        if (savedInstanceState != null) {
            return;
        }
        RoomCoRankFragment fragment = new RoomCoRankFragment(getIntent().getStringExtra("ROOMNUMBER"));
        // The room variant of the ranking: the contributors of this room.
        fragment.setUseAltApi(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    /**
     * Only the back view has this listener, so any click closes.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
