/*
 * Long-press menu dialog with copy and forward entries that reports a tap to a MenuListener and
 * then closes. The copy entry is shown only for menu type 0. setMenuType may be called before or
 * after the views exist, because onInitViews reapplies the stored type once the views are found.
 * Tapping either entry cancels the dialog, even when no listener is set.
 */
package com.bratetix.commonapp.module.message.plus;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * 长按聊天消息的菜单。menuType 0 文字（复制、转发），1 图片，2 语音，3 位置，4 视频（只能转发）
 */
public class MoreMenuDialog extends BaseDialog {
    private TextView copyView;
    private TextView forwardView;
    private MenuListener listener;
    private int menuType;

    public MoreMenuDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
        // Before onFindView the view is still null, so only the type is stored here.
        if (copyView != null) {
            copyView.setVisibility(menuType == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_chat_more_menu);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        copyView = findViewById(R.id.tv_copy);
        forwardView = findViewById(R.id.tv_forward);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.0f, Gravity.CENTER);
        setMenuType(menuType);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        copyView.setOnClickListener(this);
        forwardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) {
            if (v.getId() == R.id.tv_copy) {
                listener.onCopy();
            } else if (v.getId() == R.id.tv_forward) {
                listener.onForward();
            }
        }
        // cancel runs after the listener call, so the listener acts before the dialog closes.
        cancel();
    }

    /**
     * Empty default methods, so a subclass overrides only the actions it handles.
     */
    public static class MenuListener {
        public void onCopy() {
        }

        public void onForward() {
        }
    }
}
