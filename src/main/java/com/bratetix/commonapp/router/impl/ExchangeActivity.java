/*
 * Point exchange page. It shows the points held from the user cache when the views are ready, and
 * again whenever a NotifyUserData event arrives. A submit click sends the typed amount through
 * WithdrawRequest. Empty input is stopped here with a message. Any other check on the amount is
 * left to the request.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.shouyi.WithdrawRequest;
import com.bratetix.commonapp.module.user.NotifyUserData;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exchanges earned points for balance: shows the points held and sends the amount typed.
 */
public class ExchangeActivity extends BaseTitleActivity {
    private TextView pointText;
    private EditText amountEdit;
    private WithdrawRequest withdrawRequest;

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
        setContentView(R.layout.activity_exchange);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pointText = findViewById(R.id.tv_point);
        amountEdit = findViewById(R.id.et_amount);
    }

    /**
     * Uses the setListeners hook, where the other pages here override initListeners and call
     * super.
     */
    @Override
    protected void setListeners(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        // First value comes from the cached user. Later changes arrive through onUserInfo.
        pointText.setText(UserCache.getInstance().getCache().point);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(NotifyUserData data) {
        // Refreshes from the user data carried in the event, for example after a finished exchange
        // updates the account.
        pointText.setText(data.userCache.point);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            // Trimming first makes an amount of only spaces count as empty. The text is not
            // checked for being a number here.
            String amount = amountEdit.getText().toString().trim();
            if (StringUtil.isEmptyOrNull(amount)) {
                showMessageRes(R.string.exchange_amount_empty);
                return;
            }
            // Created on the first submit and reused for later ones, so repeated taps share one
            // request object.
            if (withdrawRequest == null) {
                withdrawRequest = new WithdrawRequest(getApplication());
            }
            // Passes the activity as well as the amount, so the request can show its outcome on
            // this page.
            withdrawRequest.exchangeAmount(this, amount);
        }
    }
}
