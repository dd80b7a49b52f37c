package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * Posted once the server took new invite settings; msg is the server's message.
 */
public class PostInviteInfoEvent {
    public String msg;
    /**
     * Code of the screen that sent the settings.
     */
    public int hashCode;
}
