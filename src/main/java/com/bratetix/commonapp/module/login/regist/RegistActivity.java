/*
 * Registration screen that collects a mobile number, a verification code and a password entered
 * twice, and passes them to a RegistPresenter created on first submit. Code sending goes through a
 * CodeManager built in onInitData, which also starts its resend timer. Both helpers report back
 * through the default EventBus. CodeStatusData drives toasts and the send-code button text, and
 * RegistData drives the progress dialog, error display and the final finish. The screen registers
 * before the base onCreate and unregisters in onDestroy, stopping the countdown there.
 */
package com.bratetix.commonapp.module.login.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeManager;
import com.bratetix.commonapp.module.getcode.CodeStatusData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends BaseTitleActivity {

    private ImageView backView;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private TextView submitView;
    private RegistPresenter registHelper;
    private CodeManager codeHelper;

    private void sendCode() {
        // codeHelper exists only after onInitData, so a tap before that does nothing.
        if (codeHelper == null) {
            return;
        }
        codeHelper.sendRegCode(mobileEdit.getText().toString());
    }

    private void submitRegist() {
        if (registHelper == null) {
            registHelper = new RegistPresenter(this.getApplication());
        }
        String pwd = pwdEdit.getText().toString();
        // When the layout has no confirm field, the password is passed as its own confirmation.
        String confirmPwd = pwd;
        if (pwdConfirmEdit != null) {
            confirmPwd = pwdConfirmEdit.getText().toString();
        }
        registHelper.register(mobileEdit.getText().toString(), codeEdit.getText().toString(), pwd, confirmPwd);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        if (codeHelper == null) {
            codeHelper = new CodeManager(this.getApplication());
        }
        codeHelper.startResendTimer();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_pwd_confirm);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_submit:
                submitRegist();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData codeStatusData) {
        // Statuses 0 and 1 show toasts, 2 puts the countdown value on the button, 3 restores the
        // button label, and 4 to 6 show network, API and parse errors.
        switch (codeStatusData.status) {
            case 0:
                showToastShort(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToastShort(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeView.setText(codeStatusData.time);
                break;
            case 3:
                sendCodeView.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showNetException();
                break;
            case 5:
                showApiError(codeStatusData.msg);
                break;
            case 6:
                showJsonException();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistering happens first, then the countdown is stopped along with the screen.
        if (codeHelper != null) {
            codeHelper.stopCountdown();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(RegistData registData) {
        // Status 0 shows the wait dialog. Statuses 1 to 4 dismiss it first. Statuses 5 to 8 only
        // show a validation toast and leave any dialog as it is.
        switch (registData.status) {
            case 0:
                showWaitProgress();
                break;
            case 1:
                dismissProgress();
                showNetException();
                break;
            case 2:
                dismissProgress();
                showJsonException();
                break;
            case 3:
                dismissProgress();
                showApiError(registData.msg);
                break;
            case 4:
                // RegistLoginCallback posts status 4 only after the login response has been saved.
                // The app-wide registered flag is set before the screen closes.
                App.getApp().getRuntimeFlags().registered = true;
                dismissProgress();
                finish();
                break;
            case 5:
                showToastShort(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 6:
                showToastShort(getResources().getString(R.string.Regist_tip_pwdconfirm));
                break;
            case 7:
                showToastShort(getResources().getString(R.string.Regist_tip_code));
                break;
            case 8:
                showToastShort(getResources().getString(R.string.Regist_tip_pwd));
                break;
        }
    }
}
