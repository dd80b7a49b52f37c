/*
 * Screen where the user types a money amount to withdraw from their points. parseIntent reads the
 * rate, defaulting to 1.0. refreshBalance turns the cached point balance into maxAmount and shows
 * it. The text watcher caps typed values at maxAmount, and submit sends a positive amount through
 * WithdrawRequest.withdrawPoint. NotifyUserData events recompute the maximum.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserTiXianActivity extends BaseRouterActivity implements TextWatcher {

    private ImageView backButton;
    private TextView balanceText;
    private TextView tipText1;
    private TextView tipText2;
    private TextView allButton;
    private TextView submitButton;
    private EditText amountEdit;
    /**
     * A rate above 1 divides the point balance; a rate of 1 or below multiplies it.
     */
    private float exchangeRate;
    private long maxAmount;
    private UserCache userCache;
    private WithdrawRequest withdrawPresenter;
    private long pointBalance;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        balanceText = (TextView) findViewById(R.id.tv_ktx);
        tipText1 = (TextView) findViewById(R.id.tv_txt1);
        tipText2 = (TextView) findViewById(R.id.tv_txt2);
        allButton = (TextView) findViewById(R.id.tv_all);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        amountEdit = (EditText) findViewById(R.id.et_rmb);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_tixian);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        exchangeRate = intent.getFloatExtra("TIXIANRATE", 1.0f);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshBalance();
    }

    /**
     * Examples: with a point balance of "950", a rate of 10 gives 95, a rate of 0.5 gives 475, and
     * a rate of 1 gives 950. The float result is floored. A non-numeric point string makes
     * Long.parseLong throw.
     */
    private void refreshBalance() {
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        pointBalance = Long.parseLong(userCache.point);
        if (exchangeRate > 1.0f) {
            maxAmount = (long) Math.floor(pointBalance / exchangeRate);
        } else {
            maxAmount = (long) Math.floor(pointBalance * exchangeRate);
        }

        balanceText.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt1_format), String.valueOf(maxAmount)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                // Setting the text fires afterTextChanged, which leaves it as is because the value
                // equals maxAmount.
                amountEdit.setText(String.valueOf(maxAmount));
                break;
            case R.id.tv_submit:
                submitWithdraw();
                break;
        }
    }

    /**
     * Empty input and values of 0 or less are ignored. Input that is not a whole number makes
     * Long.valueOf throw. The amount is not compared with maxAmount here, because the watcher has
     * already capped the field.
     */
    private void submitWithdraw() {
        String at = amountEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(at)) {
            return;
        }
        long amount = Long.valueOf(at);
        if (amount <= 0) {
            return;
        }
        if (withdrawPresenter == null) {
            withdrawPresenter = new WithdrawRequest(getApplication());
        }
        withdrawPresenter.withdrawPoint(this, String.valueOf(amount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets user updates posted during base setup reach
        // onNotifyUserInfo.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, since refreshBalance sets text on a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData data) {
        userCache = data.userCache;
        refreshBalance();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * For example, with maxAmount 95, typing "120" replaces the text with "95" and moves the
     * cursor to the end. That setText runs this method again, but 95 is not above the max, so the
     * second pass stops. A value beyond int range makes Integer.valueOf throw.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String at = amountEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(at)) {
            return;
        }
        int amount = Integer.valueOf(at);
        // clamp the input to the withdrawable maximum
        if (amount > maxAmount) {
            String maxText = String.valueOf(maxAmount);
            amountEdit.setText(maxText);
            amountEdit.setSelection(maxText.length());
        }

    }
}
