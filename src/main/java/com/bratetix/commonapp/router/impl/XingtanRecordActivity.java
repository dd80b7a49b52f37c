/*
 * Shows one of two fragments, the income records or the users list, under two tab labels, swapping
 * them in the fl_content container. Both fragments are made once in onViewsReady and kept in
 * fields. showTab marks the chosen label selected and puts its fragment in the container, and
 * onClick sends the back button to finish and each label to showTab.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord.XingTanShouyiRecordFragment;
import com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord.XingTanUserListFragment;

/**
 * The talent-scout records: two tabs, the income records and the users brought in.
 */
public class XingtanRecordActivity extends BaseTitleActivity {
    private TextView recordTab;
    private TextView userTab;
    /**
     * Created once and reused, so each tab switch puts back the same instance rather than a new
     * one.
     */
    private Fragment recordFragment;
    private Fragment userFragment;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xingtan_record);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recordTab = findViewById(R.id.tv_tab_record);
        userTab = findViewById(R.id.tv_tab_user);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Uses recordTab and userTab, so findViews must have filled them first or this throws
        // NullPointerException.
        recordTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        recordFragment = new XingTanShouyiRecordFragment();
        userFragment = new XingTanUserListFragment();
        showTab(true);
    }

    private void showTab(boolean records) {
        recordTab.setSelected(records);
        userTab.setSelected(!records);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, records ? recordFragment : userFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // The back button is matched by id because no field holds it; the two tabs are matched by
        // identity.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v == recordTab) {
            showTab(true);
        } else if (v == userTab) {
            showTab(false);
        }
    }
}
