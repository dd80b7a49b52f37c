package com.bratetix.commonapp.module.room.manage;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.panel.AdminPanel;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import java.util.ArrayList;

public class ManageDialog extends BaseDialog {

    public ManageDialog(AudioPushActivity p0) {
        super(p0);
    }

    public ManageDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public ManageDialog(GameRoomActivity p0) {
        super(p0);
    }

    public ManageDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public ManageDialog(Context p0) {
        super(p0);
    }

    public void setAdminIds(ArrayList<String> p0) {
    }

    public void setAdmins(Object p0) {
    }

    public void setFromAnchor(boolean p0) {
    }

    public void setHasAudio(boolean p0) {
    }

    public void setHasVideo(boolean p0) {
    }

    public void setIsAdmin(boolean p0) {
    }

    public void setIsAnchor(boolean p0) {
    }

    public void setIsMicUser(boolean p0) {
    }

    public void setListener(AdminPanel.AdminListener p0) {
    }

    public void setListener(ManageDialog.ManageListener p0) {
    }

    public void setManageLevel(Object p0) {
    }

    public void setManageOptions(String p0) {
    }

    public void setPk(boolean p0) {
    }

    public void setRoomExtra(String p0) {
    }

    public void setRoomFang(boolean p0) {
    }

    public void setSendSms(boolean p0) {
    }

    public void setShangMai(boolean p0) {
    }

    public void setUserId(String p0) {
    }

    public void setUserNumber(String p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class ManageListener {

        public void onAdminClick() {
        }

        public void onClearMessages() {
        }

        public void onKickOutUser(String userid) {
        }

        public void onListClose() {
        }

        public void onListOpen() {
        }

        public void onRefreshMessages() {
        }

        public void onSetAdmin(String userid, boolean isAdmin) {
        }

        public void onSwitchChat(String chatId) {
        }

        public void onUserAdd(String userid) {
        }

        public void onUserListChanged(String uid, boolean add) {
        }

        public void onUserRemove(String userid) {
        }
    }
}
