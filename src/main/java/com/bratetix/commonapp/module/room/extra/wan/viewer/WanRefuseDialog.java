/*
 * A one-button notice built on RoomConfirmDialog: setInfo fills the title and a message made from
 * the refused item's title and price and the anchor's text.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;
import com.bratetix.live.entity.WanRefuseInfo;

/**
 * Tells the viewer that the anchor refused his paid play request, with the anchor's message.
 */
public class WanRefuseDialog extends RoomConfirmDialog {

    public WanRefuseDialog(Context context) {
        super(context);
    }

    public void setInfo(WanRefuseInfo info) {
        setTexts(getContext().getString(R.string.wan_refuse_title),
                getContext().getString(R.string.wan_refuse_content, info.getTitle(), info.getMoney(), info.getMsg()));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // With only the OK button left, the notice can only be acknowledged.
        cancelView.setVisibility(View.GONE);
    }

    /**
     * OK adds no action beyond what the base dialog does.
     */
    @Override
    protected void onOk() {
    }
}
