/*
 * Integer and string codes used to tag chat data: single versus group chat, the content kind of a
 * message, notification and inform kinds, and chat-record kinds, plus a database name string.
 */
package com.bratetix.smack.config;

import java.io.Serializable;

public class XmppConstant implements Serializable {

    public static final int MESSAGE_CHATTYPE_SINGLE = 0;//用户聊天
    public static final int MESSAGE_CHATTYPE_GROUP = 1;//群聊


    /**
     * Content-kind codes are not contiguous: 0 to 14 run in order, then 19, 20 and 21, so a new
     * kind must avoid all values already taken.
     */
    public static final int MESSAGE_TYPE_TXT = 0;
    public static final int MESSAGE_TYPE_PIC = 1;
    public static final int MESSAGE_TYPE_AUDIO = 2;
    public static final int MESSAGE_TYPE_GIFT = 3;
    public static final int MESSAGE_TYPE_LOCATION = 4;
    public static final int MESSAGE_TYPE_INFORM = 5;//通知
    public static final int MESSAGE_TYPE_1V1 = 6;//一对一视频/语音
    public static final int MESSAGE_TYPE_PAIDAN = 7;
    public static final int MESSAGE_TYPE_TIP = 8;//打赏
    public static final int MESSAGE_TYPE_VOICECALL = 9;//语音呼叫
    public static final int MESSAGE_TYPE_PRODUCT = 10;//产品
    public static final int MESSAGE_TYPE_HORSE = 11;//跑马灯


    /**
     * The notify and inform codes below reuse "1", so a string alone does not tell which group it
     * came from.
     */
    public static final String NOTIFY_TYPE_LIVE = "1";//表示需要跳转直播间
    public static final String NOTIFY_TYPE_NOTICE = "2";//表示普通通知
    public static final String INFORM_REFRESH_ORDER = "1";//刷新订单
    public static final String INFORM_PICSHOT = "0";//发送截屏消息


    public static final int MESSAGE_TYPE_GUIZU = 12;//贵族

    public static final int MESSAGE_TYPE_LIANGHAO = 13;//靓号

    public static final int MESSAGE_TYPE_VIDEO = 14;//视频

    public static final int MESSAGE_TYPE_ORDER = 20;//下单
    public static final int MESSAGE_TYPE_MY_ORDER = 21;//我的订单

    public static final int MESSAGE_TYPE_PING_JIA = 19;//评价




    /**
     * A record type of 0 is what the chat-record query looks for when it fetches its single row.
     */
    public static final int MESSAGE_RECORDTYPE_TIME = 0;//时间
    public static final int MESSAGE_RECORDTYPE_OTHER = 1;//其他

    public static final String DBNAME = "xmppdb";
}
