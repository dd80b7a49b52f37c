/*
 * Json message with action joinGroup; setGroups takes any number of ids and stores them as one
 * array.
 */
package com.bratetix.smack.socket;

/**
 * 加入若干群（含直播间喇叭频道）以收到群消息
 */
public class JoinGroupMessage extends SocketMessage {
    String[] groups;

    public JoinGroupMessage() {
        super("joinGroup");
    }

    public void setGroups(String... groups) {
        this.groups = groups;
    }
}
