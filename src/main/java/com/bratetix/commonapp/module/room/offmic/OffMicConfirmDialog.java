/*
 * Shows a bottom confirmation dialog with a yes view and an info view, sliding in with a bottom
 * animation. Tapping either view calls the matching ConfirmListener method, if a listener is set,
 * and then closes the dialog.
 */
package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class OffMicConfirmDialog extends BaseDialog {


    /**
     * Both hooks are empty by default, so a caller can override just one of them.
     */
    public static class ConfirmListener {
        public void onConfirm() {

        }

        public void onInfoClick() {

        }
    }

    private ConfirmListener listener;


    public OffMicConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public OffMicConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OffMicConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * cancel() runs after the switch for every click that reaches here, so the listener is always
     * called first and the dialog closes whether or not a listener is set. Because it is cancel
     * rather than dismiss, any OnCancelListener given to the protected constructor fires too.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yes: {
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case R.id.tv_info: {
                if (listener != null) {
                    listener.onInfoClick();
                }
                break;
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        infoView = findViewById(R.id.tv_info);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        setAnimate(R.style.ani_dialog_from_bottom);
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    private TextView yesView;
    private TextView infoView;

    /**
     * Leaves the animation unset when the dialog has no window.
     */
    private void setAnimate(int styleRes) {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(styleRes);
        }
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_xiamai_confirm);

    }

    /**
     * Uses the views from onFindView without null checks, so the layout must contain both tv_yes
     * and tv_info.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        infoView.setOnClickListener(this);
    }
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {


    }

}
