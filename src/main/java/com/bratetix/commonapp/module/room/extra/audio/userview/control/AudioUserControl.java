package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioUserControl {

    public void copyTo(Object p0) {
    }

    public String findPosByNumber(String p0) {
        return null;
    }

    public boolean isOnSeat(String p0) {
        return false;
    }

    public boolean isSpecialUser(String p0) {
        return false;
    }

    public boolean isUserViewReady() {
        return false;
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

    public void refreshMicViews() {
    }

    public void refreshSeats() {
    }

    public void refreshSpeakers() {
    }

    public void refreshUsers() {
    }

    public void refreshWaitViews() {
    }

    public void refreshWaits() {
    }

    public void resume() {
    }

    public void setAuths(ArrayList<String> p0) {
    }

    public void setBlockedSeats(ArrayList<Boolean> p0) {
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

    public void setMicUserStatus(String p0, String p1) {
    }

    public void setMicUsers(ArrayList<User> p0, ArrayList<String> p1) {
    }

    public void setMicValues(ArrayList<String> p0) {
    }

    public void setOfflineHost(User p0) {
    }

    public void setVoiceType(String p0) {
    }

    public void setWaitPositions(HashMap<String,ArrayList<User>> p0) {
    }

    public void setWaitUsers(ArrayList<User> p0) {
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

    public void updateUserStatus(String p0, String p1) {
    }

    public void updateUsers(String p0) {
    }

    public void wake() {
    }
}
