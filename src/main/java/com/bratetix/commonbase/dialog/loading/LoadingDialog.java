/*
 * The text can be set before or after the dialog is created: setText stores it, and onCreate
 * applies it to the view once the layout exists.
 */
package com.bratetix.commonbase.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonbase.R;

/**
 * Small modal dialog with a spinner and a line of text, shown while requests are pending.
 */
public class LoadingDialog extends Dialog {
    private TextView textView;
    private String text;

    public LoadingDialog(Context context) {
        super(context, R.style.CoreBaseDialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_loading);
        textView = findViewById(R.id.tv_loading);
        // Applies text stored by an earlier setText call; before onCreate, textView is null and
        // only the field is kept.
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
            // Empty or null text hides the label, so only the rest of the layout shows.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public String getText() {
        return text;
    }
}
