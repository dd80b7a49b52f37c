/*
 * Json message with action deleteGroupUser, naming one group and the array of user ids to remove
 * from it.
 */
package com.bratetix.smack.socket;

/**
 * 把成员移出群
 */
public class DeleteGroupUserMessage extends SocketMessage {
    String groupid;
    String[] userids;

    public DeleteGroupUserMessage() {
        super("deleteGroupUser");
    }

    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public void setUserids(String[] userids) {
        this.userids = userids;
    }
}
