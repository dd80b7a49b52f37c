/*
 * Takes a new password and its confirmation and hands both to a PasswordResetter, built on the
 * first submit. The outcome arrives later as a PwdData event on the default EventBus and is shown
 * through PasswordPages.showPwdStatus. The page registers before super.onCreate and unregisters
 * before super.onDestroy, so it is subscribed for its whole lifetime.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.login.password.reset.PasswordResetter;
import com.bratetix.commonapp.module.login.password.reset.PwdData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the password of the logged-in account.
 */
public class SetPwdActivity extends BaseTitleActivity {
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private PasswordResetter resetter;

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
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_pwd_confirm);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            if (resetter == null) {
                resetter = new PasswordResetter(getApplication());
            }
            // Both texts are passed untrimmed; comparing and checking them is left to the
            // resetter.
            resetter.submit(pwdEdit.getText().toString(), pwdConfirmEdit.getText().toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetResult(PwdData data) {
        PasswordPages.showPwdStatus(this, data.status, data.msg);
    }
}
