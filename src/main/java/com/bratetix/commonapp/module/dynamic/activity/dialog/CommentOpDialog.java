/*
 * A bottom-anchored dialog with pass, delete and cancel rows for a single comment. The caller sets
 * the comment id, the listener and whether the pass row shows. These may be set before or after
 * the dialog is created, because afterOnCreate reapplies the pass visibility once the views exist.
 * Every click closes the dialog, after first telling the listener about a pass or a delete.
 */
package com.bratetix.commonapp.module.dynamic.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * The actions on one comment: the owner of the post may let it show (pass); delete is always
 * offered and the server refuses it to anyone else.
 */
public class CommentOpDialog extends BaseDialog {
    private TextView passView;
    private TextView deleteView;
    private TextView cancelView;
    private String commentId;
    private boolean dynamicSelf;
    private OpListener listener;

    /**
     * Empty defaults, so a subclass overrides only the action it handles.
     */
    public static class OpListener {
        public void onPass(String commentId) {
        }

        public void onDelete(String commentId) {
        }
    }

    public CommentOpDialog(Context context) {
        super(context);
    }

    public void setListener(OpListener listener) {
        this.listener = listener;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setDynamicSelf(boolean dynamicSelf) {
        this.dynamicSelf = dynamicSelf;
        // Before onFindView the view is null; the flag is kept and applied later in afterOnCreate.
        if (passView != null) {
            passView.setVisibility(dynamicSelf ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_comment_op);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        passView = (TextView) findViewById(R.id.tv_pass);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        passView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setDynamicSelf(dynamicSelf);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no listener, a click still closes the dialog.
        if (listener != null) {
            if (v.getId() == R.id.tv_pass) {
                // Passes the id given to setCommentId, which is null if it was never set.
                listener.onPass(commentId);
            } else if (v.getId() == R.id.tv_delete) {
                listener.onDelete(commentId);
            }
        }
        // Cancel and any other click end here as well.
        cancel();
    }
}
