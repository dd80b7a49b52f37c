/*
 * Holds the sender id and message content as strings, with plain accessors; nothing is parsed or
 * checked.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A private chat message in the room.
 */
public class PrivateMsg implements Serializable {
    private String fromid;
    private String content;

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
