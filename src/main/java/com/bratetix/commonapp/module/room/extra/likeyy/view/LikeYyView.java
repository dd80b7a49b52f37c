package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LikeYyView extends RelativeLayout {

    public LikeYyView(Context p0) {
        super(p0);
    }

    public LikeYyView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public static class LikeListener {

        public void onAvatarClick(String userid) {
        }

        public void onLikeSelected(String userid) {
        }

        public void onMicLockChanged(String mypo, boolean lock) {
        }

        public void onMicMove(String from, String to) {
        }

        public void onMicMuteChanged(String mypo, String userid, boolean mute) {
        }
    }
}
