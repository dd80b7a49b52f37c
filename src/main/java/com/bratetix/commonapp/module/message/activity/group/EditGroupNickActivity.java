/*
 * A single-field editor. initView fills the input from the intent extra named by extraKey, and
 * submit returns the trimmed text under that same key with RESULT_OK. Back finishes without
 * setting a result. Subclasses switch the key by overriding extraKey, as EditGroupProfileActivity
 * does.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * 修改群名：收到 NICKNAME 作为初值，保存时把新值以同一个键返回（RESULT_OK）。
 */
public class EditGroupNickActivity extends BaseTitleActivity {
    EditText inputEdit;
    TextView submitText;
    private ImageView backView;

    //传入和返回的 extra 键
    String extraKey() {
        return "NICKNAME";
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        inputEdit = (EditText) findViewById(R.id.et_input);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra gives null, which leaves the field empty.
        inputEdit.setText(getIntent().getStringExtra(extraKey()));
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            Intent data = new Intent();
            // The text is trimmed before it is returned, so "  ab " comes back as "ab", and input
            // that is all spaces comes back as an empty string.
            data.putExtra(extraKey(), inputEdit.getText().toString().trim());
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
