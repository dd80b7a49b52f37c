package com.bratetix.commonapp.module.room.panel.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PkFriendPanel extends RelativeLayout {

    public PkFriendPanel(Context p0) {
        super(p0);
    }

    public PkFriendPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public static class FriendCallback {

        public void onPk(String anchor_userid, String anchor_usernumber) {
        }

        public void onSelect(String anchor_userid, String anchor_usernumber) {
        }
    }
}
