package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MicStatusInfo;
import java.util.ArrayList;
import java.util.HashMap;

public class MarryLoveView extends RelativeLayout {

    public MarryLoveView(Context p0) {
        super(p0);
    }

    public MarryLoveView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void attach(FullScreenPushActivity p0) {
    }

    public void bindActivity(FullScreenPullActivity p0) {
    }

    public String getBottomView() {
        return null;
    }

    public String getIndexByMic(int p0) {
        return null;
    }

    public int getMicIndex(Integer p0) {
        return 0;
    }

    public String getMicPosition(Integer p0) {
        return null;
    }

    public String getMicPosition(int p0) {
        return null;
    }

    public String getPosition(Integer p0) {
        return null;
    }

    public String getPosition(int p0) {
        return null;
    }

    public String getSelfIndex() {
        return null;
    }

    public boolean isMicOn() {
        return false;
    }

    public boolean isOnMic() {
        return false;
    }

    public boolean isSelfOnMic() {
        return false;
    }

    public boolean isVoicing() {
        return false;
    }

    public void refreshLove(boolean p0) {
    }

    public void refreshPanel(boolean p0) {
    }

    public void release() {
    }

    public void reset() {
    }

    public void setChooserStates(ArrayList<Boolean> p0) {
    }

    public String setCover(String p0) {
        return null;
    }

    public void setLayoutPosition(int p0, int p1) {
    }

    public void setLayoutSize(int p0, int p1) {
    }

    public void setListener(MarryLoveView.MarryLoveListener p0) {
    }

    public void setListener(MarryLoveView.MarryLoveViewListener p0) {
    }

    public void setMicStatuses(HashMap<Integer,String> p0) {
    }

    public void setMicUsers(HashMap<Integer,MicStatusInfo.User> p0, HashMap<Integer,String> p1) {
    }

    public void setMvps(ArrayList<String> p0) {
    }

    public void setSeatUsers(HashMap<Integer,MicStatusInfo.User> p0, HashMap<Integer,String> p1) {
    }

    public void setTeamValue(MarryLoverValueInfo p0) {
    }

    public void setVoicing(boolean p0) {
    }

    public void showDefault() {
    }

    public void showEnd(MarryEndInfo p0) {
    }

    public void showLove(boolean p0) {
    }

    public void showPanel(boolean p0) {
    }

    public void showResult(MarryLoveResultInfo p0) {
    }

    public void showSelfLove(String p0) {
    }

    public void startCountDown() {
    }

    public int toSeatIndex(int p0) {
        return 0;
    }

    public static class MarryLoveListener {

        public void onApplyMic() {
        }

        public void onLeaveMic() {
        }

        public void onNextStep() {
        }

        public void onPublishResult() {
        }

        public void onResetMarryLove() {
        }

        public void onSeatTap(String seatNumber, boolean voiceClosed, boolean forbidden, int seatIndex) {
        }

        public void onSelfOnMicChanged(boolean open) {
        }

        public void onStartMarryLove() {
        }

        public void onStopMarryLove() {
        }

        public void onVoiceChanged(boolean open) {
        }
    }

    public static class MarryLoveViewListener {

        public void onAddLianMai(String userid, boolean addStringbr, boolean addOnetouser, int allPmLianMaiNodeNum) {
        }

        public void onCancelRestartClick() {
        }

        public void onConfirmClick() {
        }

        public void onRestartClick() {
        }

        public void onResultConfirmClick() {
        }

        public void onResultExitRequest() {
        }
    }
}
