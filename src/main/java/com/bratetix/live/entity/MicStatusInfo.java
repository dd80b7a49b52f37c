/*
 * Holds one snapshot of a room's mic seats: the seated users, the listening audience, a status
 * string for each seat and lists of waiting users keyed by string. Status and voice values are
 * numeric strings. A positive code sets a state and its negative counterpart clears it. The static
 * helpers compare these codes, and shouldIgnore combines a seat status with a voice code.
 */
package com.bratetix.live.entity;

import com.bratetix.commonapp.api.ApiUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

public class MicStatusInfo implements Serializable {
    public static final String DEFAULT = "";
    /**
     * Lock, voice and mute use the positive codes, and the negated strings below clear the same
     * states; DEFAULT is the empty string.
     */
    public static final String LOCK = "1";
    public static final String VOICE = "2";
    public static final String MUTE = "4";
    public static final String UNLOCK = "-1";
    public static final String UNVOICE = "-2";
    public static final String UNMUTE = "-4";

    public ArrayList<User> users;//麦位用户
    public HashMap<String, ArrayList<User>> waitspos;
    public ArrayList<String> status;
    public ArrayList<User> waitusers;//旁听用户

    public static boolean isLock(String tmpstatus) {
        return LOCK.equals(tmpstatus);
    }

    public static boolean isVoice(String tmpvoice) {
        return VOICE.equals(tmpvoice);
    }

    public static boolean isMute(String tmpvoice) {
        return MUTE.equals(tmpvoice);
    }

    /**
     * True only when the status is the lock or mute code and the voice value is either the voice
     * or unvoice code; for example ("1","2") and ("4","-2") give true, while ("1","4") and
     * ("2","2") give false.
     */
    public static boolean shouldIgnore(String tmpstatus,String tmpvoice) {
        if (isLock(tmpstatus) || isMute(tmpstatus)) {
            if (isVoice(tmpvoice) || UNVOICE.equals(tmpvoice)) {
                return true;
            }
        }
        return false;
    }


    public static class User implements Serializable {
        public String userid;
        public String gender; //1 男
        public String nickname;
        public String microle;
        public int giftweight;
        public String usernumber;
        public String avatar_update_time;
        public String update_avatar_time;
        public String voice;
        public String mute;

        /**
         * Prefers update_avatar_time and falls back to avatar_update_time only when the former is
         * empty or null; both paths build the URL from userid.
         */
        public String getAvatar() {
            if (StringUtil.isEmptyOrNull(update_avatar_time)) {
                return ApiUrls.getAvatarUrl(userid, avatar_update_time);
            } else {
                return ApiUrls.getAvatarUrl(userid, update_avatar_time);
            }
        }

        public boolean isBoy() {
            return "1".equals(gender);
        }

        /**
         * Starts false on every new User.
         */
        public boolean isOffline = false;//是否离线
    }


}
