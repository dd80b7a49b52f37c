/*
 * Fills BaseDialog's setup hooks with the warning's layout, its two buttons, a centred window and
 * their click wiring, then reports the user's choice to one Listener.
 */
package com.bratetix.commonapp.module.network;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * Warns that the page is playing over mobile data; the user goes on or leaves.
 */
public class NetworkTipDialog extends BaseDialog {
    private View continueView;
    private View exitView;
    /**
     * Optional; when none is set, either button only dismisses the dialog.
     */
    private Listener listener;

    public interface Listener {
        void onContinue();

        void onExit();
    }

    public NetworkTipDialog(Context context) {
        super(context, R.style.CoreBaseDialog);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_network_tip);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        continueView = findViewById(R.id.tv_network_continue);
        exitView = findViewById(R.id.tv_network_exit);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0, Gravity.CENTER);
        // Touches outside the window don't close it, so the user has to answer with one of the
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        continueView.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so a listener that finishes the page or reopens the
        // dialog finds this one already closed.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_network_continue) {
            listener.onContinue();
        } else {
            listener.onExit();
        }
    }
}
