/*
 * Takes trimmed text from the field and hands it to a DynamicPublisher. The publisher is created
 * on the first valid submit and reused afterwards, so repeated submits go through one instance.
 * Back and submit share onClick.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.DynamicPublisher;

import lib.util.StringUtil;

/**
 * Publishes a post of text only; the page closes once the post is in.
 */
public class PublishTxtActivity extends BaseTitleActivity {
    private EditText contentEdit;
    private DynamicPublisher publisher;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_txt);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        contentEdit = (EditText) findViewById(R.id.et_text);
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
            String content = contentEdit.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected with the hint before the
            // keyboard is hidden or anything is sent.
            if (StringUtil.isEmptyOrNull(content)) {
                showToast(getResources().getString(R.string.publish_edit_hint));
                return;
            }
            hideKeyboard(contentEdit);
            if (publisher == null) {
                publisher = new DynamicPublisher(getApplication());
                // The publisher is tagged with this activity's hashCode as its owner, tying its
                // work to this page instance.
                publisher.setOwnerHashCode(hashCode());
            }
            // Nothing in this method calls finish after publishing, so closing the page is left to
            // whatever follows the publish.
            publisher.publishText(this, content, "");
        }
    }
}
