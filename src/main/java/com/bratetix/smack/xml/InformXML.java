/*
 * Notice message extension, written by InfoXML as informinfo in namespace informinfoxml; either
 * value is left out of the XML when null.
 */
package com.bratetix.smack.xml;

/**
 * 通知消息。informtype 见 XmppConstant.INFORM_*：0 截屏（picscreenshotid 为被截的消息 id），1 刷新订单。
 */
public class InformXML extends InfoXML {
    private String picscreenshotid;
    private String informtype;

    public String getPicscreenshotid() {
        return picscreenshotid;
    }

    public void setPicscreenshotid(String picscreenshotid) {
        this.picscreenshotid = picscreenshotid;
    }

    public String getInformtype() {
        return informtype;
    }

    public void setInformtype(String informtype) {
        this.informtype = informtype;
    }

    @Override
    public String getElementName() {
        return "informinfo";
    }

    @Override
    Object[] fields() {
        // Both values are held as text, so the informtype codes travel as strings such as 0 or 1.
        return new Object[]{"picscreenshotid", picscreenshotid, "informtype", informtype};
    }
}
