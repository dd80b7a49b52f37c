/*
 * Shared base for single-field edit screens. Subclasses supply the title, the result key, the
 * cached value and the input type; this class builds the page, pre-fills the text and returns it.
 * Back finishes without setting a result, so the caller sees RESULT_CANCELED. Save finishes with
 * RESULT_OK only when the trimmed text is non-empty.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.StringUtil;

/**
 * Edits one profile field, starting from the stored value; saving hands the new text back to the
 * caller under the field's key. An empty text is refused.
 */
public abstract class EditFieldActivity extends BaseTitleActivity {
    protected EditText editText;

    protected abstract int getTitleRes();

    protected abstract String getResultKey();

    protected abstract String getValue(UserCache cache);

    /**
     * Plain text unless a subclass asks for numbers.
     */
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_field);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        editText = (EditText) findViewById(R.id.et_text);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
        editText.setInputType(getInputType());
        // Read from the user cache each time the views are set up; a null or empty value leaves
        // the field blank.
        String value = getValue(UserCache.getInstance().getCache());
        if (!StringUtil.isEmptyOrNull(value)) {
            editText.setText(value);
            // Puts the cursor after the pre-filled text.
            editText.setSelection(value.length());
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            // Trimmed, so input of only spaces counts as empty: the toast shows and the screen
            // stays open.
            String text = editText.getText().toString().trim();
            if (StringUtil.isEmptyOrNull(text)) {
                showToast(getString(R.string.edit_field_empty));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(getResultKey(), text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
