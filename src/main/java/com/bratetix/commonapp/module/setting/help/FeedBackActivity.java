/*
 * Shows a feedback form whose text is sent to the server as a save action. The activity handles
 * its own back and submit clicks, and FeedBackCallback turns the server reply into a toast,
 * closing the screen on success.
 */
package com.bratetix.commonapp.module.setting.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.util.StringUtil;

public class FeedBackActivity extends BaseTitleActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSubmit;
    private EditText etContent;
    private String title;

    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // Optional title passed by the caller; it is kept here and applied in initData.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        etContent = (EditText) findViewById(R.id.et_what);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing or empty title leaves tvTitle untouched; this relies on bindViews having
        // already set tvTitle.
        if (!StringUtil.isEmptyOrNull(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        // The activity listens to both views, and onClick tells them apart by view id.
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitFeedback();
                break;
        }

    }

    private void submitFeedback() {
        // The keyboard is hidden before validation, so it closes even when submission stops at the
        // empty check.
        hideKeyboard(etContent);
        String content = etContent.getText().toString();
        // Empty text sends nothing and shows the input hint as a toast instead.
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.feedback_et_hint));
            return;
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("save");
        // The text is sent exactly as typed, without trimming, so input made only of spaces passes
        // the empty check.
        param.put("textarea", content);
        param.put("returntype", "json");
        // The callback keeps a reference to this activity so it can show toasts and finish it.
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "ajax/feedback.php?", param, new FeedBackCallback(FeedBackActivity.this));
    }
}
