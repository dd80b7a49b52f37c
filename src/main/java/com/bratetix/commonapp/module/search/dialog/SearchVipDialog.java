/*
 * A confirm dialog on the dialog_search_vip layout with a yes and a no button, wired through
 * BaseDialog's override hooks. The layout is set, the two buttons are found, the window is
 * centered, and both buttons send their clicks to onClick. Every click handled there closes the
 * dialog with cancel, and only the yes button first calls the optional ConfirmListener.
 */
package com.bratetix.commonapp.module.search.dialog;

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

public class SearchVipDialog extends BaseDialog {

    private ConfirmListener confirmListener;

    public SearchVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SearchVipDialog(@NonNull Context context) {
        super(context);
    }

    protected SearchVipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Optional; when it is null, a yes click just closes the dialog.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    private TextView yesButton;
    private TextView noButton;
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = findViewById(R.id.tv_yes);
        noButton = findViewById(R.id.tv_no);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.80f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_search_vip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
    /**
     * Runs BaseDialog's handling first, then calls the listener only for tv_yes; cancel runs for
     * both buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        cancel();
    }
    /**
     * A class rather than an interface, with an empty onConfirm, so callers subclass it and
     * override just that method.
     */
    public static class ConfirmListener {
        public void onConfirm() {

        }
    }
}
