package com.bratetix.commonapp.module.room.dialog.gift;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.live.entity.HBQInfo;

public class GiftSendDialog extends BaseDialog {

    public GiftSendDialog(AudioPushActivity p0) {
        super(p0);
    }

    public GiftSendDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public GiftSendDialog(GameRoomActivity p0) {
        super(p0);
    }

    public GiftSendDialog(VideoRoomActivity p0) {
        super(p0);
    }

    public GiftSendDialog(OtoCallActivity p0) {
        super(p0);
    }

    public GiftSendDialog(OtoReceiveActivity p0) {
        super(p0);
    }

    public GiftSendDialog(Context p0) {
        super(p0);
    }

    public void setHbqInfo(HBQInfo p0) {
    }

    public void setListener(GiftSendDialog.ShareMenuListener p0) {
    }

    public void setRedPack(HBQInfo p0) {
    }

    public void setRedPackInfo(HBQInfo p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class ShareMenuListener {

        public void onShare() {
        }

        public void onShareClick() {
        }
    }
}
