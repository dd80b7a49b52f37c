package com.bratetix.commonapp.module.room.panel.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PkEntryPanel extends RelativeLayout {

    public PkEntryPanel(Context p0) {
        super(p0);
    }

    public PkEntryPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public static class EntryListener {

        public void onAllListClick() {
        }

        public void onApplyListClick() {
        }

        public void onFriendListClick() {
        }

        public void onPkTypeClick() {
        }

        public void onQuickPkClick() {
        }

        public void onRandomPkClick() {
        }
    }
}
