/*
 * Serializable ranking tab descriptor. name and type come from data, with type matched against the
 * TYPE_ strings; defaulton marks the default tab and selected holds selection state.
 */
package com.bratetix.commonapp.pojo.rank.top;

import java.io.Serializable;

public class RankTopItem implements Serializable {
    public static final String TYPE_ONLINE = "online";//在线
    public static final String TYPE_ZHUBO = "zhubo";//主播
    public static final String TYPE_GIFT = "gift";//礼物
    public static final String TYPE_GAME = "game";//游戏
    public static final String TYPE_DAY = "day";//日排行
    public static final String TYPE_MONTH = "month";
    public static final String TYPE_THIS_MONTH = "this_month";
    public static final String TYPE_LAST_MONTH = "last_month";
    public static final String TYPE_WEEK = "week";
    public static final String TYPE_LAST_WEEK = "last_week";
    public static final String TYPE_USER = "user";
    public static final String TYPE_TOTAL = "tatal";

    public static final String TYPE_TUHAO = "tuhao";
    public static final String TYPE_ROOM_CONTRI = "room_co";
    public static final String TYPE_ROOM_CONTRI_NEW = "room_co_new";
    public static final String TYPE_ROOM_MEILI = "room_meili";

    public String name;
    public String type;

    public String defaulton;//是否默认，1是，0否

    /**
     * Only the exact string "1" counts as default. Null, "0" or any other value gives false.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }


    /**
     * No method here sets this, so it starts false.
     */
    public boolean selected;
}
