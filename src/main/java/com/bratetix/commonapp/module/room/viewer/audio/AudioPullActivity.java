package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.bratetix.agora.AgoraEngine;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.AudioUserControl;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import java.util.ArrayList;

public class AudioPullActivity extends ViewerActivity {
    public AgoraEngine agoraHelper;
    public long animDuration;
    public AudioUserControl audioUserControl;
    public BitmapData bitmapData;
    public RoomBottomIconView bottomPanel;
    public boolean bottomVisible;
    public RoomGiftRL chatView;
    public boolean gameBlocked;
    public RoomWebRL gameView;
    public ImageView micIconView;
    public boolean offMicConfirmed;
    public RoomEditView panelHelper;
    public RoomGiftRL redPanel;
    public RoomRequestManager roomRequestManager;
    public LuxGiftView switchState;
    public RelativeLayout topBar;
    public UserCache userCache;
    public AudioUserControl voiceControl;

    public static void launch(Context p0, Intent p1) {
    }

    public void applyRoomBg(String p0) {
    }

    public void handleSeatClick(String p0, boolean p1, boolean p2, int p3) {
    }

    public void hideRoomEdit() {
    }

    public void hideRoomViews() {
    }

    public boolean isPlainLayout() {
        return false;
    }

    public boolean isRtcMode() {
        return false;
    }

    public boolean isSelfMicOpen() {
        return false;
    }

    public boolean isSpeakingOnMic() {
        return false;
    }

    public void moveUserList(float p0) {
    }

    public void onOwnerChanged(boolean p0) {
    }

    public void openLabaList() {
    }

    public void openMic() {
    }

    public void openMusicShare() {
    }

    public void openPaiDanH5() {
    }

    public void openPrivateRoom() {
    }

    public void refreshMicWaitList() {
    }

    public void resetGiftPanel() {
    }

    public void resetLayout() {
    }

    public void scrollLeftViews(float p0) {
    }

    public void sendEditText() {
    }

    public void setMicOpen(boolean p0) {
    }

    public void showEmojiDialog() {
    }

    public void showFaHongBao() {
    }

    public void showGameDialog() {
    }

    public void showHostInfo(String p0) {
    }

    public void showMicApply() {
    }

    public void showMicList() {
    }

    public void showMicOperation(int p0) {
    }

    public void showMoreFunction() {
    }

    public void showMyInfo() {
    }

    public void showTip(String p0) {
    }

    public void showUserCard(String p0, Object p1, boolean p2) {
    }

    public void showViews() {
    }

    public void swipeDown(float p0, float p1, ArrayList<Touch> p2) {
    }

    public void swipeRight(float p0, float p1, ArrayList<Touch> p2) {
    }

    public void swipeUp(float p0, float p1, ArrayList<Touch> p2) {
    }

    public void toggleEmojiPanel() {
    }

    public void toggleRedPanel() {
    }

    public void updateMsgPosition() {
    }

    public void userClick(String p0, Object p1, boolean p2) {
    }
}
