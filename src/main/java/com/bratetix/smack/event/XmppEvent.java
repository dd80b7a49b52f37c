package com.bratetix.smack.event;

import java.io.Serializable;

/**
 * 通知栏点击后交给 XmppPreActivity：type 0 进直播间 roomnumber，1 普通通知，2 与 userid 私聊。
 */
public class XmppEvent implements Serializable {
    /**
     * Only 0, 1 and 2 are defined, and which other field is read depends on this value.
     */
    public int type;
    public String roomnumber;
    public String userid;
    public String username;
}
