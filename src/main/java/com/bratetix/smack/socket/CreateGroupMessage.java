/*
 * Json message with action createGroup, listing the chosen user ids as a json array.
 */
package com.bratetix.smack.socket;

/**
 * 用选中的用户建群
 */
public class CreateGroupMessage extends SocketMessage {
    String[] userids;

    public CreateGroupMessage() {
        super("createGroup");
    }

    public void setUserids(String[] userids) {
        this.userids = userids;
    }
}
