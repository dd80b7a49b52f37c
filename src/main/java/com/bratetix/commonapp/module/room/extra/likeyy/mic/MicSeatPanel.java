package com.bratetix.commonapp.module.room.extra.likeyy.mic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MicSeatPanel extends RelativeLayout {

    public MicSeatPanel(Context p0) {
        super(p0);
    }

    public MicSeatPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public static class SeatListener {

        public void onAvatarClick(String numberText) {
        }

        public void onKickMic(String numberText, String token) {
        }

        public void onLockMic(String numberText, String nickname, boolean mic) {
        }

        public void onSeatClick(String numberText) {
        }

        public void onUpDownMic(String numberText, boolean mic) {
        }
    }
}
