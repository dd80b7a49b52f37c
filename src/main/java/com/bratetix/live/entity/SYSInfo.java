package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A system message; needTip asks for it to be shown as a tip too.
 */
public class SYSInfo implements Serializable {
    private String msg;
    /**
     * Defaults to false, so a message that never sets the flag is not shown as a tip.
     */
    private boolean needTip;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isNeedTip() {
        return needTip;
    }

    public void setNeedTip(boolean needTip) {
        this.needTip = needTip;
    }
}
