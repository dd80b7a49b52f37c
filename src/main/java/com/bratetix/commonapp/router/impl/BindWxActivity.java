/*
 * Shows the WeChat nickname held in the user cache and, on submit, sends a WeChat authorisation
 * request through the WeChat open SDK. The authorisation reply does not come back to this page.
 * Only the later bind result does, as a WxBindData event on the main thread, shown through
 * PasswordPages. The nickname is re-read on every resume, so it reflects the cache when the user
 * returns from WeChat.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.bind.WxBindData;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the bound WeChat account and asks WeChat for an authorisation to bind one; the bind
 * itself is sent by WxBindRequester once WeChat answers.
 */
public class BindWxActivity extends BaseTitleActivity {
    private TextView nickView;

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
        setContentView(R.layout.activity_bind_wx);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        nickView = (TextView) findViewById(R.id.tv_wx);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * Runs on each resume rather than once. A bind finished while the user was in WeChat is then
     * shown on return, if it has updated the cache by then.
     */
    @Override
    protected void onActivityResume() {
        WXOAuth wx = UserCache.getInstance().getCache().wxOAuth;
        // With no WeChat account cached, the label is cleared rather than left with its layout
        // text.
        nickView.setText(wx == null ? "" : wx.nick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Any click other than back starts authorisation. Only tv_submit is wired besides iv_back,
        // so a second clickable view added later would also trigger it. The API object is built
        // per click from the app id string.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.entry_wx_app_id));
        // Without the WeChat app installed, a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            showToast(getString(R.string.entry_tip_no_wx));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the scope that lets the app read the user's WeChat profile. The answer goes to
        // the SDK's response handler, not to this method.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindResult(WxBindData data) {
        PasswordPages.showPwdStatus(this, data.status, data.msg);
    }
}
