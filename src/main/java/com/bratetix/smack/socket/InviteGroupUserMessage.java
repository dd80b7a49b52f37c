/*
 * Json message with action inviteGroupUser, carrying a group id and the array of user ids to add.
 */
package com.bratetix.smack.socket;

/**
 * 拉人进群
 */
public class InviteGroupUserMessage extends SocketMessage {
    String groupid;
    String[] userids;

    public InviteGroupUserMessage() {
        super("inviteGroupUser");
    }

    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public void setUserids(String[] userids) {
        this.userids = userids;
    }
}
