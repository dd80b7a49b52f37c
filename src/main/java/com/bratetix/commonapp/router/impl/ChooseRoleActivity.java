/*
 * Role choice page. Back closes it, and each of the three role rows opens its own verification
 * page through PageRouter by a string key, passing no Intent.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.PageRouter;

/**
 * Role choice: each role goes on to its verification page.
 */
public class ChooseRoleActivity extends BaseTitleActivity {

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_role);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Each role row shares the activity as its click listener. A new role row needs a view id
        // here and a case in onClick.
        findViewById(R.id.tv_role_zw).setOnClickListener(this);
        findViewById(R.id.tv_role_cycz).setOnClickListener(this);
        findViewById(R.id.tv_role_yushang).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_role_zw:
                // Calls launch directly. On ActivityLauncher this is the same step that
                // startActivity and the other aliases hand on to.
                PageRouter.getActivity("ZWNEXTACTIVITY").launch(this, null);
                break;
            case R.id.tv_role_cycz:
                PageRouter.getActivity("CYCZNEXTACTIVITY").launch(this, null);
                break;
            case R.id.tv_role_yushang:
                PageRouter.getActivity("YUSHANGNEXTACTIVITY").launch(this, null);
                break;
        }
    }
}
