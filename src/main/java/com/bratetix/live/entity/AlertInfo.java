package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A warning line shown in the room chat; auth 1 marks an alert only the anchor sees.
 */
public class AlertInfo implements Serializable {
    /**
     * An absent auth leaves 0, which does not mark an anchor-only alert.
     */
    public int auth;
    public String msg2;
    public String userid;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
