/*
 * Shows a confirm dialog with a tip text and a yes button, placed in the centre or at the bottom
 * of the screen according to its type. Callers set the type, tip text and ConfirmListener before
 * it is shown. A click on the yes button calls onConfirm, and then any click cancels the dialog.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class ChatConfirmDialog extends BaseDialog {
    public ChatConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public static final int TYPE_CENTER = 1;
    public static final int TYPE_BOTTOM = 2;
    private TextView yesView;
    private TextView tipView;
    private ImageView iconView;
    private ConfirmListener listener;
    private String tipText;
    /**
     * Read in onInitViews, so setType has to be called before the views are initialised. Any value
     * other than TYPE_BOTTOM, including the default 0, gives the centred layout.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Reapplies text that was set before tipView existed, since setTipText could only store it
        // then.
        setTipText(tipText);
    }

    public void setTipText(String text) {
        tipText = text;
        // Before onFindView runs, tipView is null and the text is only kept in tipText.
        if (tipView != null) {
            tipView.setText(tipText);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yes:
                if (listener != null) {
                    this.listener.onConfirm();
                }
                break;
        }
        // Every click cancels the dialog; for the yes button this happens after the listener has
        // run.
        this.cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        tipView = findViewById(R.id.tv_tip);
        iconView = findViewById(R.id.iv_tip_icon);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (type == TYPE_BOTTOM) {
            // Bottom dialogs pass 1.0f to initWindow, while centred ones pass 0.8f.
            initWindow(1.0f, 0.0f, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0.0f, Gravity.CENTER);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_miyou_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (yesView != null) {
            yesView.setOnClickListener(this);
        }
    }

    /**
     * The default callback does nothing; callers subclass it and override onConfirm.
     */
    public static class ConfirmListener {

        public void onConfirm() {

        }
    }

    protected ChatConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
