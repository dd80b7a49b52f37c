/*
 * Shows a back button and a text that describes the cached user's verification state, built by
 * getVerify_Txt from the app resources. Back closes the page.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Shown instead of the verification form once the user's identity is verified or under review:
 * it tells which.
 */
public class IdVerifyingActivity extends BaseTitleActivity {
    private View backButton;
    private TextView statusText;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_idverifying);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        statusText = findViewById(R.id.tv_id_status);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The status is read from the cache once, when the data is set up, and is not observed
        // afterwards.
        statusText.setText(UserCache.getInstance().getCache().getVerify_Txt(getResources()));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click; the back button is then matched by identity, not
        // by id.
        super.onClick(v);
        if (v == backButton) {
            finish();
        }
    }
}
