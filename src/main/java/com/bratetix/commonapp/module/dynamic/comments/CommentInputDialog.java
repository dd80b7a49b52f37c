/*
 * Shows a centered two-button confirmation and calls onConfirm only when the yes button is tapped;
 * the no button just closes the dialog. The listener is optional and is read at tap time, so it
 * can be set any time before the tap.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * Asks before the user's own comment is deleted; only the confirm button tells the listener.
 */
public class CommentInputDialog extends BaseDialog {
    private TextView confirmView;
    private TextView cancelView;
    private ActionListener listener;

    /**
     * The base onConfirm does nothing; a caller subclasses it to supply the action.
     */
    public static class ActionListener {
        public void onConfirm() {
        }
    }

    public CommentInputDialog(Context context) {
        super(context);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_comment_delete);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        confirmView = (TextView) findViewById(R.id.tv_yes);
        cancelView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes && listener != null) {
            listener.onConfirm();
        }
        // Both buttons reach this line, so the dialog closes after the confirm callback returns.
        cancel();
    }
}
