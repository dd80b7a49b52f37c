/*
 * Shows a sheet pinned to the bottom with two actions and a cancel. A tap on any of the three
 * reports its action, if it has one, to the listener, then cancels the dialog.
 */
package com.bratetix.commonapp.module.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * The "more" menu on a user: a first action (blacklist) and a second one (report).
 */
public class UserMoreDialog extends BaseDialog {
    /**
     * These views are found in onFindView and given click handlers in onSetListener, so they must
     * be found before the handlers are set.
     */
    private TextView firstView;
    private TextView secondView;
    private TextView cancelView;
    private OtoUserInfoBaseListener listener;

    /**
     * The pages name the two actions in their own words; each name hands on to the next, so a
     * listener overrides whichever name it uses.
     */
    public static class OtoUserInfoBaseListener {
        /**
         * A listener that overrides only onFollowClick still gets the first action, since
         * onBlacklist runs on through onAddAttention and openUserProfile to it. Overriding
         * onBlacklist without calling super stops the chain there.
         */
        public void onBlacklist() {
            onAddAttention();
        }

        public void onAddAttention() {
            openUserProfile();
        }

        public void openUserProfile() {
            onFollowClick();
        }

        public void onFollowClick() {
        }

        /**
         * The second action runs the same way: onReport, onRemoveAttention, removeDynamic, then
         * the empty onUnfollowClick.
         */
        public void onReport() {
            onRemoveAttention();
        }

        public void onRemoveAttention() {
            removeDynamic();
        }

        public void removeDynamic() {
            onUnfollowClick();
        }

        public void onUnfollowClick() {
        }
    }

    public UserMoreDialog(Context context) {
        super(context);
    }

    public void setListener(OtoUserInfoBaseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_user_more);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        firstView = (TextView) findViewById(R.id.tv_black);
        secondView = (TextView) findViewById(R.id.tv_report);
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
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on either action does nothing but close the dialog.
        super.onClick(v);
        if (listener != null) {
            if (v.getId() == R.id.tv_black) {
                listener.onBlacklist();
            } else if (v.getId() == R.id.tv_report) {
                listener.onReport();
            }
        }
        // Runs on every tap, cancel included.
        cancel();
    }
}
