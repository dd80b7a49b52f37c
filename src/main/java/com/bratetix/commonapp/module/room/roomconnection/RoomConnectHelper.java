package com.bratetix.commonapp.module.room.roomconnection;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.live.entity.SendGiftInfo;
import java.util.ArrayList;

public class RoomConnectHelper extends RoomService {

    public RoomConnectHelper(RoomActivity p0) {
    }

    public void acceptCall(String p0, String p1, String p2) {
    }

    public void addAdmin(String p0, String p1) {
    }

    public void addBlack(String p0, String p1) {
    }

    public void agreeLianMai(String p0, String p1) {
    }

    public void bindActivity(RoomActivity p0) {
    }

    public void cancelRestartMarryLove() {
    }

    public void cancelTeam(String p0) {
    }

    public void closeMic(String p0) {
    }

    public void confirmMarryLove() {
    }

    public void continueTeamPk(String p0) {
    }

    public void disconnect() {
    }

    public void endTeamPk(String p0) {
    }

    public void exitMarryLove() {
    }

    public void getConnection() {
    }

    public void getPushStatus() {
    }

    public void grabRedPack(String p0, String p1, boolean p2) {
    }

    public void hangUp() {
    }

    public void inviteToMic(String p0, String p1, String p2, String p3) {
    }

    public void leaveMic() {
    }

    public void lockRoom() {
    }

    public void muteUser(String p0) {
    }

    public void notifyConnecting() {
    }

    public void notifyFollow(String p0, String p1) {
    }

    public void openMic(String p0) {
    }

    public void prepareAnswer() {
    }

    public void quitTeamPk() {
    }

    public void reGetRoomInfo() {
    }

    public void removeAdmin(String p0, String p1) {
    }

    public void removeFromMic(String p0) {
    }

    public void reportTeamError(String p0) {
    }

    public void requestMarryLoveExit() {
    }

    public void requestPkInfo(String p0, String p1) {
    }

    public void restartMarryLove() {
    }

    public void resume() {
    }

    public void sendAcceptAddTimeAgree(String p0) {
    }

    public void sendAcceptAddTimeDecline(String p0) {
    }

    public void sendAddFavorite(String p0, String p1) {
    }

    public void sendEndSecretChat() {
    }

    public void sendGift(SendGiftInfo p0) {
    }

    public void sendGift(String p0, int p1, int p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9) {
    }

    public void sendHongbaoQiang(String p0, String p1, boolean p2) {
    }

    public void sendLianmaiApplyNumber(String p0, String p1, String p2) {
    }

    public void sendLianmaiEnd() {
    }

    public void sendOtoCall(String p0) {
    }

    public void sendPathGift(String p0, int p1, int p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, ArrayList<ArrayList<Float>> p10) {
    }

    public void sendPkAction(String p0, String p1, String p2) {
    }

    public void sendPkAgreeFree(String p0, String p1, String p2) {
    }

    public void sendPkAgreeLuandou(String p0, String p1, String p2) {
    }

    public void sendPkAgreeMall(String p0, String p1, String p2) {
    }

    public void sendPkRefuse(String p0, String p1, String p2) {
    }

    public void sendPkRefuseLuandou(String p0, String p1, String p2) {
    }

    public void sendPkRefuseMall(String p0, String p1, String p2) {
    }

    public void sendPublicMessage(String p0) {
    }

    public void sendRedPack(String p0, String p1, String p2, Object p3, String p4) {
    }

    public void sendSetAdmin(String p0, String p1) {
    }

    public void sendTeamPkOver() {
    }

    public void sendTeamPkReady() {
    }

    public void sendVideoCover(String p0, Object p1) {
    }

    public void sendVideoOff(String p0) {
    }

    public void sendVideoOn(String p0) {
    }

    public void sendVideoStart() {
    }

    public void sendVideoStop() {
    }

    public void sendWanFromShow(String p0, String p1, String p2, String p3) {
    }

    public void setAdminIds(ArrayList<String> p0) {
    }

    public void setInRoom(boolean p0) {
    }

    public void setNickname(String p0) {
    }

    public void setOneToOneCall(boolean p0) {
    }

    public void setOneToOneMode(boolean p0) {
    }

    public void setRoomNumber(String p0) {
    }

    public void setRoomUrl(String p0) {
    }

    public void setShowerCateId(String p0) {
    }

    public void setToken(String p0) {
    }

    public void setUserId(String p0) {
    }

    public void setUserNumber(String p0) {
    }

    public void startCharge() {
    }

    public void startRoom() {
    }

    public void startTeamPk(String p0, String p1) {
    }

    public void stopRoom() {
    }

    public void turnOff() {
    }

    public void turnOn() {
    }

    public void unlockRoom() {
    }

    public void unmuteUser(String p0) {
    }
}
