package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The user was put out of the room; tag 1: no noble rank, 2: no money for a paid show, 0: other.
 */
public class KickOutInfo implements Serializable {
    /**
     * The code is a string, separate from tag.
     */
    private String code;
    private String msg;
    /**
     * This is 0 when unset, which reads as the "other" case, not as a missing tag.
     */
    private int tag;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
