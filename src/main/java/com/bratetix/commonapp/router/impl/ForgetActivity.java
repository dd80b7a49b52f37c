/*
 * Password reset. A send click requests a reset code for the typed number through
 * CodeManager.sendFindPwdCode. A submit click hands the number, code, password and confirmation to
 * ForgetPwdManager. Code status and reset result return as CodeStatusData and PwdData events on
 * the main thread and are shown through PasswordPages. The countdown is stopped in onDestroy.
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
import com.bratetix.commonapp.module.login.password.forget.ForgetPwdManager;
import com.bratetix.commonapp.module.login.password.forget.PwdData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets a new password with a code sent to the mobile number.
 */
public class ForgetActivity extends BaseTitleActivity {
    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private TextView sendCodeView;
    private CodeManager codeManager;
    private ForgetPwdManager forgetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered first so the code and reset results can be received. The unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Null when initData never ran. Otherwise this stops the countdown so it does not outlive
        // the page.
        if (codeManager != null) {
            codeManager.stopCountdown();
        }
        super.onDestroy();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_pwd_confirm);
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
        forgetManager = new ForgetPwdManager(getApplication());
        // Starts the resend timer as soon as the page is set up, before any send click.
        // BindMobileActivity does the same.
        codeManager.startResendTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                // Uses the find-password code request, where BindMobileActivity calls sendCode.
                // The two pages ask for different kinds of code.
                codeManager.sendFindPwdCode(mobileEdit.getText().toString());
                break;
            case R.id.tv_submit:
                // All four fields are passed untrimmed. Checking that the password and
                // confirmation match is left to ForgetPwdManager.
                forgetManager.resetPassword(mobileEdit.getText().toString(), codeEdit.getText().toString(),
                        pwdEdit.getText().toString(), pwdConfirmEdit.getText().toString());
                break;
        }
    }

    /**
     * Shares the handler with BindMobileActivity, so sendCodeView changes in the same way on both
     * pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        PasswordPages.showCodeStatus(this, sendCodeView, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetResult(PwdData data) {
        // The reset outcome is shown with the same status handling used for binding results.
        PasswordPages.showPwdStatus(this, data.status, data.msg);
    }
}
