package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

public class VoiceMarryView extends RelativeLayout {

    public VoiceMarryView(Context p0) {
        super(p0);
    }

    public VoiceMarryView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void release() {
    }

    public void setActivity(AudioPushActivity p0) {
    }

    public void setListener(VoiceMarryListener p0) {
    }

    public static class VoiceMarryListener {

        public void onApplyClick() {
        }

        public void onCameraClick() {
        }

        public void onChooseClick(String mUserId) {
        }

        public void onCloseClick() {
        }

        public void onDianClick() {
        }

        public void onDownClick() {
        }

        public void onEndClick() {
        }

        public void onHostClick(String userid, String position) {
        }

        public void onLayoutChanged() {
        }

        public void onMicPermissionChanged(boolean hasMic) {
        }

        public void onNextClick() {
        }

        public void onOwnerChanged(boolean isOwner) {
        }

        public void onPauseClick() {
        }

        public void onPublishClick() {
        }

        public void onReadyClick() {
        }

        public void onRefreshClick() {
        }

        public void onSeatClick(String position, boolean isEmpty, boolean isonmic, int enterType) {
        }

        public void onSeatValueClick(int index) {
        }

        public void onSettingClick() {
        }

        public void onStartClick() {
        }

        public void onStatusChanged(VoiceMarryStatus status) {
        }

        public void onUserChanged(String newManagerid) {
        }
    }
}
