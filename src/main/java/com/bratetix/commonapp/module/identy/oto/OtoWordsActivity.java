/*
 * Loads text from the launching intent into an edit box. On save it returns the trimmed text under
 * the same key, and back closes without a result. InviteSettingActivity overrides wordsKey to
 * reuse the screen for its own extra.
 */
package com.bratetix.commonapp.module.identy.oto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import lib.util.StringUtil;

/**
 * Edits the one-to-one greeting text: it comes in and goes back as the "OTO_WORDS" extra.
 */
public class OtoWordsActivity extends BaseTitleActivity {
    private View backView;
    private View saveView;
    private EditText wordsEdit;

    /**
     * One key serves both the incoming and the outgoing extra, so an override changes both.
     */
    protected String wordsKey() {
        return "OTO_WORDS";
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_words);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        saveView = findViewById(R.id.tv_save);
        wordsEdit = findViewById(R.id.et_words);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        wordsEdit.setText(getIntent().getStringExtra(wordsKey()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView) {
            // No setResult here, so the caller gets the cancelled result.
            finish();
        } else if (v == saveView) {
            String words = wordsEdit.getText().toString().trim();
            // Whitespace-only input trims to empty, so it shows the message and the screen stays
            // open.
            if (StringUtil.isEmptyOrNull(words)) {
                showMessageRes(R.string.oto_words_empty);
                return;
            }
            Intent data = new Intent();
            data.putExtra(wordsKey(), words);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
