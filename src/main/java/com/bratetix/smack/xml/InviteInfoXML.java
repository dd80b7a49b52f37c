/*
 * Invite message extension, written by InfoXML as inviteinfo in namespace inviteinfoxml; all four
 * values are strings and are left out when null.
 */
package com.bratetix.smack.xml;

/**
 * 邀约消息。invite_type 0 一对一视频，1 派单，2 语音通话；valied 1 有效，0 失效，2 已接通。
 */
public class InviteInfoXML extends InfoXML {
    private String ticketid;
    private String invite_type;
    private String valied;
    private String roomnumber;

    /**
     * Static so it can test a raw valied string; only 1 is valid, so 0, 2 and null all give false.
     */
    public static boolean isValied(String valied) {
        return "1".equals(valied);
    }

    public String getTicketid() {
        return ticketid;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public String getValied() {
        return valied;
    }

    public void setValied(String valied) {
        this.valied = valied;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    @Override
    public String getElementName() {
        return "inviteinfo";
    }

    @Override
    Object[] fields() {
        // Child elements are written in this order: ticketid, invite_type, valied, roomnumber.
        return new Object[]{"ticketid", ticketid, "invite_type", invite_type, "valied", valied, "roomnumber", roomnumber};
    }
}
