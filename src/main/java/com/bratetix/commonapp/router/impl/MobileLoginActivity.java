/*
 * Collects the mobile number and password and hands them to LoginManager.loginWithPassword. It
 * then reacts to the LoginData status events received from the bus: a wait dialog while sending,
 * an error message, a prompt for a missing field, or entry to the main page. Event bus
 * registration spans onCreate to onDestroy, so events reach this page whenever it exists,
 * including when it is not in front.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.login.login.LoginData;
import com.bratetix.commonapp.module.login.login.LoginManager;
import com.bratetix.commonapp.module.message.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login with the bound mobile number and the password.
 */
public class MobileLoginActivity extends BaseTitleActivity {
    private EditText mobileEdit;
    private EditText pwdEdit;
    /**
     * Created on the first login tap and reused for later ones.
     */
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mobile_login);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_login) {
            if (loginManager == null) {
                loginManager = new LoginManager(getApplication());
            }
            // The fields are passed exactly as typed, with no check here; the status handler shows
            // the prompt for the mobile (5) or the password (6).
            loginManager.loginWithPassword(mobileEdit.getText().toString(), pwdEdit.getText().toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginData data) {
        // Every status other than 0 ends a request, so the wait dialog opened by 0 is closed
        // first. For example, 0 followed by 3 shows the dialog, then closes it and shows the API
        // message.
        if (data.status != 0) {
            dismissProgress();
        }
        switch (data.status) {
            case 0:
                showWaitProgress();
                break;
            case 1:
                showNetException();
                break;
            case 2:
                showJsonException();
                break;
            case 3:
                showApiError(data.msg);
                break;
            case 4:
                // On success (4), the main page opens with the user taken from the cache, and this
                // page closes so it is not left underneath.
                LoginHelper.enterMain(this, UserCache.getInstance().getCache());
                finish();
                break;
            case 5:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 6:
                showToast(getResources().getString(R.string.Regist_tip_pwd));
                break;
        }
    }
}
