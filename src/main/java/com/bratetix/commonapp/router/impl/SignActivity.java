/*
 * Signs in through a SignManager created on the first tap and listens on the default EventBus for
 * the SignData result. The page shows the success message and closes only when the result says
 * today is signed. Any other result leaves the page open, so the user can tap again or close it.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.sign.newsign.SignData;
import com.bratetix.commonapp.module.sign.newsign.SignManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The daily sign-in prompt, opened from the home page when today is not signed yet.
 */
public class SignActivity extends BaseTransActivity {
    private TextView signView;
    private View closeView;
    private SignManager signManager;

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
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        signView = findViewById(R.id.tv_sign);
        closeView = findViewById(R.id.iv_close);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        signView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Comparing views by reference works because setListeners attached this listener to
        // exactly these two view objects.
        if (v == signView) {
            if (signManager == null) {
                signManager = new SignManager(getApplication());
            }
            signManager.sign(this);
        } else if (v == closeView) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignResult(SignData data) {
        if (data.isSignToday) {
            showMessageRes(R.string.sign_success_tip);
            finish();
        }
    }
}
