/*
 * Centered tip dialog showing one message and a single button that closes it. The message can be
 * set before or after the views exist: setTipText stores it and updates the view when present, and
 * afterOnCreate applies the stored text.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import lib.util.StringUtil;

public class TipDialog extends BaseDialog {


    private TextView tipView;
    private TextView yesView;

    private String tipText;

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only non-empty text is applied here, whereas setTipText writes even null or empty text
        // to a view that already exists.
        if (!StringUtil.isEmptyOrNull(tipText)) {
            tipView.setText(tipText);
        }
    }

    /**
     * Alias that delegates to setTipText.
     */
    public void setTip(String tipText) {
        setTipText(tipText);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        if (tipView != null) {
            tipView.setText(this.tipText);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click closes the dialog; only the yes view is wired, and the clicked id does not
        // matter.
        super.onClick(v);
        v.getId();
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_common);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);

    }
}
