package com.bratetix.commonapp.pojo.user.roomuser;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * A user in a room's lists (online users, guards, nobles, fan group).
 */
public class RoomUser implements Serializable {
    public static final String GUARD_TIANSHI = "tianshi";//天使守护

    public String id;
    public String userid;
    public String usernumber;
    public String nickname;
    public String gender;
    public String update_avatar_time;
    public String avatar_frame;
    public String guizhu;
    public String vip_util;
    public String viplevel;
    public String richlevel;
    public String level;
    public String summary;
    public String is_follow;
    public String room_admin;//1：房间管理员
    public String guard_type;//守护类型，tianshi或jianxi
    public String guard_time;//守护到期时间，yyyy-MM-dd HH:mm:ss
    public String sortvalue;//排序值，字段以",|"分隔

    /**
     * Lists differ in which id they fill, so an empty userid falls back to id.
     */
    public String fixUserId() {
        if (StringUtil.isEmptyOrNull(userid)) {
            return id;
        }
        return userid;
    }

    /**
     * Falls back through fixUserId, so an empty usernumber shows the user id.
     */
    public String fixUserNumber() {
        if (StringUtil.isEmptyOrNull(usernumber)) {
            return fixUserId();
        }
        return usernumber;
    }

    /**
     * Uses level when richlevel is empty; level may be empty too.
     */
    public String fixRichLevel() {
        if (StringUtil.isEmptyOrNull(richlevel)) {
            return level;
        }
        return richlevel;
    }

    public boolean isAdmin() {
        return "1".equals(room_admin);
    }

    public boolean isFollow() {
        return "1".equals(is_follow);
    }

    public boolean isTianShiShouHu() {
        return GUARD_TIANSHI.equals(guard_type);
    }

    /**
     * Never null, so callers can split the result directly.
     */
    public String getSortvalue() {
        return sortvalue == null ? "" : sortvalue;
    }

    /**
     * The date part of guard_time, e.g. "2024-05-01"; the raw value when it has none.
     */
    public String getGuardValidTime() {
        if (StringUtil.isEmptyOrNull(guard_time)) {
            return "";
        }
        // Position 0 is excluded, so a value that starts with a space is returned whole.
        int space = guard_time.indexOf(' ');
        return space > 0 ? guard_time.substring(0, space) : guard_time;
    }

    /**
     * Whole days until guard_time, 0 once it has passed or when it cannot be read.
     */
    public int getGuardLeftDay() {
        try {
            long left = DateUtil.formatDate(guard_time, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();
            // Truncates to whole days: 47 hours left gives 1 day.
            return left > 0 ? (int) (left / (24 * 60 * 60 * 1000L)) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
