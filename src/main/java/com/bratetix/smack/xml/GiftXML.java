/*
 * Gift message extension, written by InfoXML as giftinfo in namespace giftinfoxml. The four gift
 * strings are left out when null. type has a setter but no getter and is always written, as 0 if
 * never set.
 */
package com.bratetix.smack.xml;

/**
 * 礼物消息
 */
public class GiftXML extends InfoXML {
    private String giftid;
    private String giftname;
    private String giftcount;
    private String giftpic;
    private int type;

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public String getGiftpic() {
        return giftpic;
    }

    public void setGiftpic(String giftpic) {
        this.giftpic = giftpic;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getElementName() {
        return "giftinfo";
    }

    @Override
    Object[] fields() {
        // The order of this array is the order of the child elements in the XML.
        return new Object[]{"giftid", giftid, "giftname", giftname, "giftcount", giftcount, "giftpic", giftpic, "type", type};
    }
}
