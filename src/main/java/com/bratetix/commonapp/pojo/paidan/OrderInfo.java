package com.bratetix.commonapp.pojo.paidan;

import android.content.res.Resources;

import java.io.Serializable;

import lib.util.DateUtil;

/**
 * A skill order between two users. status: "2" waiting for the shower to accept, "3" accepted
 * and waiting to be finished.
 */
public class OrderInfo implements Serializable {
    public String orderid;
    public String showerid;// 接单人
    public String status;
    public String skill;// 技能名称
    public String skill_icon;
    public String starttime;// 开始时间，秒
    public String num;// 数量
    public String unit_num;
    public String unit;// 单位

    public boolean isNeedJieDan() {
        return "2".equals(status);
    }

    public boolean isNeedDone() {
        return "3".equals(status);
    }

    /**
     * An unparsable start time gives an empty string.
     */
    public String getFixedStartTime(Resources resources) {
        try {
            // starttime is seconds, so it is multiplied by 1000: 60 becomes 60000. Null or
            // non-numeric input throws and gives "" below.
            return DateUtil.getFixedTime(resources, Long.valueOf(starttime) * 1000, "MM-dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }
}
