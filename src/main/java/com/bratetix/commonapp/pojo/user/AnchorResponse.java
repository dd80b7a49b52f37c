package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.application.App;

import java.io.Serializable;

import lib.util.DateUtil;

/**
 * An anchor in a list, with the time (seconds) of the visit when the list is of visitors.
 */
public class AnchorResponse implements Serializable {
    public User anchor;
    public String visit_time;

    /**
     * An empty or unparsable visit_time gives "".
     */
    public String getFormatVisitTime() {
        try {
            // visit_time is seconds; times 1000 gives milliseconds, e.g. 1700000000 becomes
            // 1700000000000. A null or non-numeric value throws into the catch.
            return DateUtil.getFixedTime(App.getApp().getResources(), Long.parseLong(visit_time) * 1000L, "MM-dd HH:mm", -1);
        } catch (Exception e) {
            return "";
        }
    }
}
