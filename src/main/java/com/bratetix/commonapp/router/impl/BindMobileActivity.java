/*
 * Binds a mobile number with a verification code. A send click asks CodeManager for a code to the
 * typed number, and a submit click asks MobileBindRequester to bind the number with the code. Both
 * answers come back as EventBus events, CodeStatusData and MobileBindData, delivered on the main
 * thread. They are shown through PasswordPages, the helper ForgetActivity and BindWxActivity also
 * use. The countdown owned by CodeManager is stopped in onDestroy.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeManager;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.setting.bind.MobileBindData;
import com.bratetix.commonapp.module.setting.bind.MobileBindRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a mobile number to the account with a code sent to it.
 */
public class BindMobileActivity extends BaseTitleActivity {
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private CodeManager codeManager;
    private MobileBindRequester bindRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes first so the subscriber methods are in place. The matching unregister
        // is in onDestroy; without it the default bus would keep referring to this activity after
        // it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // codeManager is null if the page is destroyed before initData ran. Stopping the countdown
        // keeps it from running on after the page is gone.
        if (codeManager != null) {
            codeManager.stopCountdown();
        }
        super.onDestroy();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        codeManager = new CodeManager(getApplication());
        bindRequester = new MobileBindRequester(getApplication());
        codeManager.startResendTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                // The typed number is sent as it stands, without trimming. Any checks on it happen
                // inside CodeManager.
                codeManager.sendCode(mobileEdit.getText().toString());
                break;
            case R.id.tv_submit:
                // Number and code go raw to the requester. The result arrives later as
                // MobileBindData, not as a return value.
                bindRequester.bindMobile(mobileEdit.getText().toString(), codeEdit.getText().toString());
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so sendCodeView can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        PasswordPages.showCodeStatus(this, sendCodeView, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindResult(MobileBindData data) {
        PasswordPages.showPwdStatus(this, data.status, data.msg);
    }
}
