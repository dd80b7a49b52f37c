/*
 * Dialog with a title, a text field and cancel and OK buttons that hands the typed text to an
 * InputListener. Setters store title and hint and push them to the views when those exist, and
 * afterOnCreate re-applies the stored values. OK reports the text but leaves the dialog open,
 * while cancel closes it without reporting.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import lib.util.StringUtil;

public class EditInfoDialog extends BaseDialog {

    private TextView cancelView;
    private TextView okView;
    private EditText contentEdit;
    private TextView titleView;


    private String titleText;
    private String hintText;

    public EditInfoDialog(@NonNull Context context) {
        super(context);
    }

    private InputListener listener;

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Re-applies values given to the setters before the views were found; touches outside do
        // not dismiss.
        setTitle(titleText);
        setHint(hintText);
        setCanceledOnTouchOutside(false);
    }

    public void setHint(String hintText) {
        this.hintText = hintText;
        // Null or empty is stored but not shown, so the view keeps its earlier hint.
        if (StringUtil.isEmptyOrNull(this.hintText)) {
            return;
        }

        if (contentEdit != null) {
            contentEdit.setHint(this.hintText);
        }
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
        // Same rule for the title.
        if (StringUtil.isEmptyOrNull(this.titleText)) {
            return;
        }
        if (titleView != null) {
            titleView.setText(this.titleText);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    // Closing after OK is left to the listener; nothing here dismisses the dialog.
                    listener.onInput(contentEdit.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_edit_info);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }


    /**
     * Concrete class with a no-op onInput, so callers override only what they need.
     */
    public static class InputListener {
        public void onInput(String info) {

        }

    }
}
