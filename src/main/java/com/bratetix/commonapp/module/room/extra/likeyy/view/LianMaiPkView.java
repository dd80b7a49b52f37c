package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import java.util.ArrayList;
import java.util.HashMap;

public class LianMaiPkView extends View {

    public LianMaiPkView(Context p0) {
        super(p0);
    }

    public LianMaiPkView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void attach(FullScreenPushActivity p0) {
    }

    public void bindActivity(FullScreenPullActivity p0) {
    }

    public void clearDanger() {
    }

    public void close() {
    }

    public void closeInvite() {
    }

    public void continuePk() {
    }

    public String getIndexByPos(int p0) {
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

    public String getUserPosition(int p0) {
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

    public void onAddTimeAccepted() {
    }

    public void onAddTimeAgreed() {
    }

    public void refresh(boolean p0) {
    }

    public void release() {
    }

    public void reset() {
    }

    public String setCover(String p0) {
        return null;
    }

    public void setCurrentLeftLevel(int p0) {
    }

    public void setCurrentRightLevel(int p0) {
    }

    public void setEndInfo(TeamPKEndInfo p0) {
    }

    public void setEndTime(long p0) {
    }

    public void setEndUsers(ArrayList<StatusInfo> p0) {
    }

    public void setLeftCover(String p0) {
    }

    public void setLevelInfo(TeamPKLevellInfo p0) {
    }

    public void setListener(LianMaiPkView.LianMaiPkListener p0) {
    }

    public void setListener(LianMaiPkView.LianMaiPkViewListener p0) {
    }

    public void setMicStatuses(HashMap<Integer,String> p0) {
    }

    public void setMicUsers(HashMap<Integer,MicStatusInfo.User> p0, HashMap<Integer,String> p1) {
    }

    public void setPKMode(boolean p0) {
    }

    public void setPkTime(long p0) {
    }

    public void setPkValue(TeamPKValueInfo p0) {
    }

    public void setRightCover(String p0) {
    }

    public void setRoomInfo(TeamPKEndInfo p0) {
    }

    public void setRoomInfo(TeamPkStartInfo p0) {
    }

    public void setSeatUsers(HashMap<Integer,MicStatusInfo.User> p0, HashMap<Integer,String> p1) {
    }

    public void setSkillInfo(TeamPKSkillInfo p0) {
    }

    public void setStartUsers(ArrayList<StatusInfo> p0) {
    }

    public void setStatusHeight(int p0) {
    }

    public void setTeamInfo(TeamPkTeamMineInfo p0) {
    }

    public void setTeamInfo(TeamPkTeamNumInfo p0) {
    }

    public void setUserInfo(ArrayList<StatusInfo> p0) {
    }

    public void setValueInfo(TeamPKValueInfo p0) {
    }

    public void setViewSize(int p0, int p1) {
    }

    public void setVoicing(boolean p0) {
    }

    public void show(boolean p0) {
    }

    public void showPk(boolean p0) {
    }

    public void showRingEnd() {
    }

    public void showUserDanger(String p0) {
    }

    public void showUserDie(String p0) {
    }

    public void showUserLive(String p0) {
    }

    public void showWinAnim() {
    }

    public void showWinEffect() {
    }

    public void startCountDown(long p0) {
    }

    public void stopLink() {
    }

    public int toSeatIndex(int p0) {
        return 0;
    }

    public void updatePk(boolean p0) {
    }

    public static class LianMaiPkListener {

        public void onAcceptPk() {
        }

        public void onApplyMic() {
        }

        public void onCloseTeamPk() {
        }

        public void onJoinTeam(boolean forceLeft, boolean forceRight) {
        }

        public void onLeaveMic() {
        }

        public void onPkFinish() {
        }

        public void onRequestPk() {
        }

        public void onSeatTap(String seatNumber, boolean voiceClosed, boolean forbidden, int seatIndex) {
        }

        public void onSelfOnMicChanged(boolean open) {
        }

        public void onStopPk() {
        }

        public void onVoiceChanged(boolean open) {
        }
    }

    public static class LianMaiPkViewListener {

        public void onAddLianMai(String userid, boolean addStringbr, boolean addOnetouser, int allPmLianMaiNodeNum) {
        }

        public void onPkCountdownEnd() {
        }

        public void onPkRequest() {
        }

        public void onPkResultExit() {
        }

        public void onPkStartClick() {
        }

        public void onQuitClick() {
        }

        public void onTeamViewFinish(boolean canceled, boolean error) {
        }
    }

    public static class StatusInfo {
    }
}
