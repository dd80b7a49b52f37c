package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.login.login.LoginData;
import com.bratetix.commonapp.module.login.login.LoginManager;
import com.bratetix.commonapp.module.login.tiaokuan.ForceTiaoKuanActivity;
import com.bratetix.commonapp.module.message.LoginHelper;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.router.PageRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login with account and password through LoginManager; also leads to registration, password
 * recovery and mobile login. The user agreement must be accepted first (ForceTiaoKuanActivity).
 */
public class LoginActivity extends BaseTitleActivity {
    private EditText nameEdit;
    private EditText pwdEdit;
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Opened for a user already logged in (LoginHelper.enterMain, a user without a gender): the
        // profile page opens when this screen shows.
        fillingIn = UserManager.checkLoginUser(getApplication(), false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        nameEdit = (EditText) findViewById(R.id.et_name);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_mobile_login).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!ForceTiaoKuanActivity.isAgreed(getApplication())) {
            startActivity(new Intent(this, ForceTiaoKuanActivity.class));
        }
    }

    /** Set while the page opened to fill in the profile is on top, or is to open when this screen shows. */
    private boolean fillingIn;

    @Override
    protected void onActivityResume() {
        // Back from registration, which already logged the new user in, or from filling in the profile, or opened
        // for a user logged in whose profile is to be filled in.
        if (App.getApp().getRuntimeFlags().registered || fillingIn) {
            App.getApp().getRuntimeFlags().registered = false;
            fillingIn = false;
            if (UserManager.checkLoginUser(getApplication(), false)) {
                enterApp();
            }
        }
    }

    @Override
    public void onBackPressed() {
        App.getApp().exitApp(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                if (loginManager == null) {
                    loginManager = new LoginManager(getApplication());
                }
                loginManager.loginWithPassword(nameEdit.getText().toString(), pwdEdit.getText().toString());
                break;
            case R.id.tv_regist:
                PageRouter.getActivity("REGISTACTIVITY").launch(this, null);
                break;
            case R.id.tv_forget:
                PageRouter.getActivity("FORGETACTIVITY").launch(this, null);
                break;
            case R.id.tv_mobile_login:
                PageRouter.getActivity("MOBILELOGINACTIVITY").launch(this, null);
                break;
        }
    }

    /**
     * A user whose profile still lacks what the flavour requires fills it in first.
     */
    private void enterApp() {
        boolean needGender = getResources().getBoolean(R.bool.flav_login_check_gender);
        if (needGender && !UserCache.getInstance().getCache().hasGender()) {
            fillingIn = true;
            PageRouter.getActivity("REGISTEDITACTIVITY").launch(this, null);
            return;
        }
        LoginHelper.enterMain(this, UserCache.getInstance().getCache());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginData data) {
        if (!isActive) {
            return;// mobile login, on top of this screen, handles its own
        }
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
                enterApp();
                break;
            case 5:
                showToast(getResources().getString(R.string.Login_tip_name));
                break;
            case 6:
                showToast(getResources().getString(R.string.Regist_tip_pwd));
                break;
        }
    }
}
