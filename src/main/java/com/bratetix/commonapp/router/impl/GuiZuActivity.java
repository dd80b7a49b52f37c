/*
 * Hosts the nobility shop fragment in the activity_fragment_host layout, sets the page title and
 * closes on back.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuFragment;

/**
 * The nobility shop on its own page (opened from a room with its ROOMNUMBER).
 */
public class GuiZuActivity extends BaseTitleActivity {

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_host);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.guizu_title);
        // After recreation the FragmentManager restores the fragment itself. Adding it again would
        // stack a second instance in fl_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new GuiZuFragment()).commit();
        }
    }

    /**
     * Only back is wired, so every other id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
