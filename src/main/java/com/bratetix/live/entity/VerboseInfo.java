package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A plain notice line in the room chat.
 */
public class VerboseInfo implements Serializable {
    /**
     * msg is the whole line. Nothing else is carried.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
