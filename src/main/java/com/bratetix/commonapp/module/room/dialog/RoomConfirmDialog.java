/*
 * Base for two-button confirm dialogs: a subclass supplies onOk and may supply onCancel, while
 * this class keeps the texts and wires the buttons. setTexts and setOkText store their values and
 * write them to the views only once onFindView has found those views. onInitViews then replays the
 * stored values, so callers may set texts in a constructor, before the dialog is shown.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * A title, a message and cancel / ok buttons; either button closes the dialog and reports to
 * onOk or onCancel. Texts set before the dialog is shown are applied once its views exist.
 */
public abstract class RoomConfirmDialog extends BaseDialog {
    protected TextView titleView;
    protected TextView contentView;
    protected TextView cancelView;
    protected TextView okView;
    private CharSequence title;
    private CharSequence content;
    private CharSequence okText;

    public RoomConfirmDialog(Context context) {
        super(context);
    }

    public void setTexts(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            // contentView is found together with titleView, so checking titleView alone covers
            // both.
            contentView.setText(content);
        }
    }

    /**
     * The ok button's word, when "OK" does not say what it does.
     */
    public void setOkText(CharSequence okText) {
        this.okText = okText;
        // A null okText leaves the layout's own ok label in place, both here and when onInitViews
        // replays it.
        if (okView != null && okText != null) {
            okView.setText(okText);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_confirm);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0, Gravity.CENTER);
        setTexts(title, content);
        setOkText(okText);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Every click that is not on tv_ok counts as cancel, and only the two buttons get this
        // listener.
        if (v.getId() == R.id.tv_ok) {
            onOk();
        } else {
            onCancel();
        }
    }

    protected abstract void onOk();

    /**
     * Empty by default, so a subclass that only cares about ok need not override it.
     */
    protected void onCancel() {
    }
}
