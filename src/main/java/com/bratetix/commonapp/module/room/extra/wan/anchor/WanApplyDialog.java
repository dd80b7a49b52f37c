/*
 * Asks the anchor to accept or refuse a viewer's request. setApplyInfo fills the text from the
 * request's nickname, title and money and keeps the request, which onOk passes to onAccept and
 * onCancel passes to onReject.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;
import com.bratetix.live.entity.WanApplyInfo;

/**
 * A viewer asks the anchor for one of his paid play items: accept or refuse.
 */
public class WanApplyDialog extends RoomConfirmDialog {
    private ApplyListener listener;
    private WanApplyInfo applyInfo;

    public WanApplyDialog(Context context) {
        super(context);
    }

    /**
     * Call this before the dialog is answered, otherwise the listener receives null, and info must
     * not be null because its getters are read here.
     */
    public void setApplyInfo(WanApplyInfo info) {
        applyInfo = info;
        setTexts(getContext().getString(R.string.wan_apply_title),
                getContext().getString(R.string.wan_apply_content, info.getNickname(), info.getTitle(), info.getMoney()));
    }

    public void setListener(ApplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        if (listener != null) {
            listener.onAccept(applyInfo);
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onReject(applyInfo);
        }
    }

    /**
     * Both methods are empty defaults, so a subclass overrides only the answers it needs.
     */
    public static class ApplyListener {
        public void onAccept(WanApplyInfo wanApplyInfo) {
        }

        public void onReject(WanApplyInfo wanApplyInfo) {
        }
    }
}
