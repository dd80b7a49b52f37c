/*
 * Sent as json through SocketMessage.toString with action changeInfo. groupid, name and profile
 * come from the setters, and any left null are left out of the text.
 */
package com.bratetix.smack.socket;

/**
 * 修改群名和群公告
 */
public class ChangeGroupMessage extends SocketMessage {
    String groupid;
    String name;
    String profile;

    public ChangeGroupMessage() {
        super("changeInfo");
    }

    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
