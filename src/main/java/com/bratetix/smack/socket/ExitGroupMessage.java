/*
 * Json message with action exitGroup; groups is sent as one string, not an array.
 */
package com.bratetix.smack.socket;

/**
 * 退出群
 */
public class ExitGroupMessage extends SocketMessage {
    String groups;

    public ExitGroupMessage() {
        super("exitGroup");
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }
}
