package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.audio.AudioOperateListener;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class AudioOperateDialog extends BaseDialog {

    public AudioOperateDialog(AudioPushActivity p0) {
        super(p0);
    }

    public AudioOperateDialog(Context p0) {
        super(p0);
    }

    public void setCanSwitch(boolean p0) {
    }

    public void setListener(AudioOperateListener p0) {
    }

    public void setMicLock(boolean p0) {
    }

    public void setMicMute(boolean p0) {
    }

    public void setPosition(String p0) {
    }

    public void setSelfOnMic(boolean p0) {
    }

    public void setUserId(String p0) {
    }

    public void setVoiceType(String p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class OperateListener {

        public void onMicAvatarClick(String userid) {
        }

        public void onMicLockChanged(String userid, boolean lock) {
        }

        public void onMicMessage(String userid) {
        }

        public void onMicMove(String from, String to) {
        }

        public void onMicMuteChanged(String userid, String serverUserId, boolean mute) {
        }

        public void onMicUserClick(String userid) {
        }

        public void onMicUserHold(String userid) {
        }

        public void onUserClick(String userid) {
        }

        public void onUserEnter(String userid, String nickname) {
        }

        public void onUserKick(String userid) {
        }

        public void onUserLongClick(String userid) {
        }

        public void onUserMicChanged(String userid, boolean open) {
        }

        public void onUserMute(String userid) {
        }

        public void onUserStatusChanged(String userid, String nickname, boolean normal) {
        }
    }
}
