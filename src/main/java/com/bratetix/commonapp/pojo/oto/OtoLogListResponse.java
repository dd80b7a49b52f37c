package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class OtoLogListResponse extends ResponseResult {
    public ArrayList<OtoLogItem> data;

    /**
     * One one-to-one call record.
     */
    public static class OtoLogItem implements Serializable {
        public String userid;// 对方
        public String nickname;
        public String update_avatar_time;
        public String created_at;// 通话开始时间，秒
        public String timelong;// 通话时长，秒，0 表示未接通

        /**
         * created_at in milliseconds; an unparsable value gives 0.
         */
        public long getCallTime() {
            try {
                // Seconds to milliseconds: 12 gives 12000.
                return Long.valueOf(created_at) * 1000;
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Null or unparsable timelong gives 0, which isJieTong reads as not connected.
         */
        public long getTalkTimeS() {
            try {
                return Long.valueOf(timelong);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Talk time in whole minutes, rounded up: 61 s gives 2.
         */
        public long getTalkTimeM() {
            return (getTalkTimeS() + 59) / 60;
        }

        /**
         * Connected only when talk time is above zero; an unparsable value counts as not
         * connected.
         */
        public boolean isJieTong() {
            return getTalkTimeS() > 0;
        }
    }
}
