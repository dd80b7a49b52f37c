package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

/**
 * A comment on a skill order; point is the score out of 10, time in seconds.
 */
public class SkillCommentItem implements Serializable {
    public String userid;
    public String nickname;
    public String update_avatar_time;
    public String comment;
    public String point;
    public String time;

    /**
     * Stars out of 5: half the point; 0 when unreadable.
     */
    public float getShowPingFenF() {
        try {
            // A point of 7 gives 3.5 stars; a null or non-numeric point throws and gives 0.
            return Float.valueOf(point) / 2;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 0 when time is unreadable.
     */
    public long getTimeMS() {
        try {
            // Seconds to milliseconds, e.g. 1600000000 becomes 1600000000000.
            return Long.parseLong(time) * 1000L;
        } catch (Exception e) {
            return 0;
        }
    }
}
