package com.bratetix.smack.event;

/**
 * 收到或改动了某个会话的消息。remoteid 是对方用户或群的 id；messageType 为 1 时只是群名改成了 newname。
 */
public class NewXmppMessageEvent {
    public String remoteid;
    public int messageType;
    public String newname;

    /**
     * messageType stays 0 here. For a rename, set it to 1 and fill in newname.
     */
    public NewXmppMessageEvent(String remoteid) {
        this.remoteid = remoteid;
    }
}
