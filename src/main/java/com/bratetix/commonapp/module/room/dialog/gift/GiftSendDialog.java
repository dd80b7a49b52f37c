/*
 * A confirm dialog whose ok button, relabelled for sharing in the constructor, calls the
 * listener's onShare and then onShareClick, while cancel only closes it. setRedPack and
 * setRedPackInfo both fill the title and a message built from the packet's data.
 */
package com.bratetix.commonapp.module.room.dialog.gift;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;
import com.bratetix.live.entity.HBQInfo;

/**
 * Tells what the user got from a red packet and offers to share the room.
 */
public class GiftSendDialog extends RoomConfirmDialog {
    private ShareMenuListener listener;

    public GiftSendDialog(Context context) {
        super(context);
        setOkText(context.getString(R.string.redpack_share));
    }

    public void setListener(ShareMenuListener listener) {
        this.listener = listener;
    }

    public void setRedPackInfo(HBQInfo info) {
        // info must not be null; its username and its get value fill the format arguments of the
        // message string.
        setTexts(getContext().getString(R.string.redpack_title),
                getContext().getString(R.string.redpack_got, info.getUsername(), info.getGet()));
    }

    public void setRedPack(HBQInfo info) {
        setRedPackInfo(info);
    }

    @Override
    protected void onOk() {
        if (listener != null) {
            listener.onShare();
            listener.onShareClick();
        }
    }

    public static class ShareMenuListener {
        public void onShare() {
        }

        public void onShareClick() {
        }
    }
}
