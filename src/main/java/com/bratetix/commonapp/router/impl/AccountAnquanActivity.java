/*
 * Account security menu with four clickable rows. Back closes the page. Each of the other three
 * opens another page through PageRouter by a string key and supplies no Intent.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.PageRouter;

/**
 * Account security: password, mobile and WeChat bindings.
 */
public class AccountAnquanActivity extends BaseTitleActivity {

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_anquan);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The activity itself is the listener for every row, and onClick switches on the view id.
        // Any row added here needs a matching case there, or the click does nothing.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.setpwdLL).setOnClickListener(this);
        findViewById(R.id.bindLL).setOnClickListener(this);
        findViewById(R.id.wxLL).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.setpwdLL:
                // startActivity is an ActivityLauncher default that hands on to launch. Passing
                // null gives the target page no extras.
                PageRouter.getActivity("SETPWDACTIVITY").startActivity(this, null);
                break;
            case R.id.bindLL:
                PageRouter.getActivity("BINDMOBILEACTIVITY").startActivity(this, null);
                break;
            case R.id.wxLL:
                PageRouter.getActivity("BINDWXACTIVITY").startActivity(this, null);
                break;
        }
    }
}
