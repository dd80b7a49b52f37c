package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioUserControl {

    public boolean canOpenMic() {
        return false;
    }

    public boolean canWait() {
        return false;
    }

    public void changeVoiceType(String p0) {
    }

    public boolean containsUser(String p0) {
        return false;
    }

    public void copyTo(Object p0) {
    }

    public String findPosByNumber(String p0) {
        return null;
    }

    public MicStatusInfo.User findUser(String p0) {
        return null;
    }

    public void getAnchorMicNumber() {
    }

    public String getApplyInfo() {
        return null;
    }

    public String getApplyPosition() {
        return null;
    }

    public MicStatusInfo.User getBossUser() {
        return null;
    }

    public View getBottomView() {
        return null;
    }

    public MicStatusInfo.User getGuestUser() {
        return null;
    }

    public String getHostSeatUser() {
        return null;
    }

    public String getHostUser() {
        return null;
    }

    public String getMicId(String p0) {
        return null;
    }

    public String getMicPosition(String p0) {
        return null;
    }

    public String getMicState() {
        return null;
    }

    public String getMicUserList() {
        return null;
    }

    public String getPosition(String p0) {
        return null;
    }

    public String getSeatPosition(String p0) {
        return null;
    }

    public MicStatusInfo.User getUser(String p0) {
        return null;
    }

    public ArrayList<MicStatusInfo.User> getWaitUsers() {
        return null;
    }

    public boolean hasWaitConnect() {
        return false;
    }

    public void initVoiceType(String p0) {
    }

    public boolean isHostSeatEnabled() {
        return false;
    }

    public boolean isMaster() {
        return false;
    }

    public boolean isMicEnabled() {
        return false;
    }

    public boolean isMicLock(String p0) {
        return false;
    }

    public String isMicMute(String p0) {
        return null;
    }

    public boolean isMicOn() {
        return false;
    }

    public boolean isMuted(String p0) {
        return false;
    }

    public boolean isOnSeat(String p0) {
        return false;
    }

    public boolean isOpen() {
        return false;
    }

    public boolean isSelfOnMic() {
        return false;
    }

    public boolean isSpecialUser(String p0) {
        return false;
    }

    public boolean isUserViewReady() {
        return false;
    }

    public void marryOver() {
    }

    public void marryReady() {
    }

    public void marryStart() {
    }

    public void onMarryOver() {
    }

    public void onMarryReady() {
    }

    public void onMarryStart() {
    }

    public void playSvga(String p0, String p1) {
    }

    public void playUserSvga(String p0, String p1) {
    }

    public void refresh(int p0, boolean p1) {
    }

    public void refreshChooserStatus() {
    }

    public void refreshLoverValue() {
    }

    public void refreshMarry() {
    }

    public void refreshMicStatus() {
    }

    public void refreshMicUsers() {
    }

    public void refreshMicValues() {
    }

    public void refreshMicViews() {
    }

    public void refreshMvp() {
    }

    public void refreshSeats() {
    }

    public void refreshSelfLover() {
    }

    public void refreshSpeakers() {
    }

    public void refreshUsers() {
    }

    public void refreshWaitViews() {
    }

    public void refreshWaits() {
    }

    public void restore() {
    }

    public void resume() {
    }

    public void setAnchor(String p0, String p1) {
    }

    public void setAnchorInfo(String p0, String p1) {
    }

    public void setAudioAUserView(AudioAUserView p0) {
    }

    public void setAuths(ArrayList<String> p0) {
    }

    public void setBlockedSeats(ArrayList<Boolean> p0) {
    }

    public void setChooserStatus(ArrayList<Boolean> p0) {
    }

    public void setMarryEnd(MarryEndInfo p0) {
    }

    public void setMarryLoveResult(MarryLoveResultInfo p0) {
    }

    public void setMarryLover(MarryLoverInfo p0) {
    }

    public void setMarryLoverValue(MarryLoverValueInfo p0) {
    }

    public void setMarryMvp(MarryMvpInfo p0) {
    }

    public void setMicFlags(ArrayList<Boolean> p0) {
    }

    public void setMicOn(boolean p0) {
    }

    public void setMicUserStatus(String p0, String p1) {
    }

    public void setMicUsers(ArrayList<MicStatusInfo.User> p0, ArrayList<String> p1) {
    }

    public void setMicValues(ArrayList<String> p0) {
    }

    public void setOfflineHost(MicStatusInfo.User p0) {
    }

    public void setOrderEditView(ImageView p0) {
    }

    public void setOrderListView(TextView p0) {
    }

    public void setOrderUserView(OrderUserView p0) {
    }

    public void setOwner(boolean p0) {
    }

    public void setPointView(LinearLayout p0) {
    }

    public void setRoomTypeView(TextView p0) {
    }

    public void setShouHuModeView(ShouHuModeView p0) {
    }

    public void setVoiceMarryView(VoiceMarryView p0, View p1) {
    }

    public void setVoiceType(String p0) {
    }

    public void setWaitPos(HashMap<String,ArrayList<MicStatusInfo.User>> p0) {
    }

    public void setWaitPositions(HashMap<String,ArrayList<MicStatusInfo.User>> p0) {
    }

    public void setWaitUsers(ArrayList<MicStatusInfo.User> p0) {
    }

    public boolean shouldSendReady() {
        return false;
    }

    public void showEmoji(String p0, String p1) {
    }

    public void showMarryEnd(MarryEndInfo p0) {
    }

    public void showMarryLover(MarryLoverInfo p0) {
    }

    public void showMarryMvp(MarryMvpInfo p0) {
    }

    public void showMarryResult(MarryLoveResultInfo p0) {
    }

    public void showMarryValue(MarryLoverValueInfo p0) {
    }

    public void stop() {
    }

    public void updateMicStatus(String p0, String p1) {
    }

    public void updateUserStatus(String p0, String p1) {
    }

    public void updateUsers(String p0) {
    }

    public void wake() {
    }
}
