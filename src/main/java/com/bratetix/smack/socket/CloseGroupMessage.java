/*
 * Json message with action closeGroup, carrying the group id set through its setter.
 */
package com.bratetix.smack.socket;

/**
 * 群主解散群
 */
public class CloseGroupMessage extends SocketMessage {
    String groupid;

    public CloseGroupMessage() {
        super("closeGroup");
    }

    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }
}
