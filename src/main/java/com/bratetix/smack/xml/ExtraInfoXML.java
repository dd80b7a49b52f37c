/*
 * Holds the fields of a custom Smack extension element and serializes them as one flat XML element
 * with a child tag per field. Setters fill the string fields. The is* methods classify the element
 * by comparing the action field against fixed strings. toXML writes every field, set or not, in a
 * fixed order through addField. Being Serializable, instances can also travel as plain Java
 * objects.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ExtraInfoXML implements ExtensionElement, Serializable {
    private String img;
    private String price;
    private String name;
    private String intro;
    private String vailddate;
    /**
     * Drives the is* methods below. Each one compares against a different literal, so at most one
     * of them is true for a given value, and a null action makes all of them false.
     */
    private String action;
    private String btnname;
    private String roomnumber;
    private String dynamicid;
    private String userid;
    private String productid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getBtnname() {
        return btnname;
    }

    public void setBtnname(String btnname) {
        this.btnname = btnname;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVailddate() {
        return vailddate;
    }

    public void setVailddate(String vailddate) {
        this.vailddate = vailddate;
    }

    /**
     * Putting the literal first in equals keeps these checks null-safe: a null action returns
     * false instead of throwing.
     */
    public boolean isYXTProduct() {
        if ("toproduct".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isGuiZu() {
        if ("myguizu".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isLiangHao() {
        if ("mylianghao".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isUserPage() {
        if ("touserpage".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isRoomNumber() {
        if ("toroom".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isDynamic() {
        if ("todynamic".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isOrder() {
        if ("order".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isMyOrder() {
        if ("my_order".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isPingJia() {
        if ("evaluate".equals(action)) {
            return true;
        }
        return false;
    }

    public boolean isZuoJia() {
        if ("myzuojia".equals(action)) {
            return true;
        }
        return false;
    }


    /**
     * Namespace and element name together form the root tag, giving <extrainfo
     * xmlns='extrainfoxml'>.
     */
    @Override
    public String getNamespace() {
        return "extrainfoxml";
    }

    @Override
    public String getElementName() {
        return "extrainfo";
    }

    /**
     * Always emits all eleven child elements, in this order rather than declaration order: img,
     * intro, price, name, vailddate, action, btnname, roomnumber, userid, dynamicid, productid.
     * Unset fields are still written, so the shape never varies.
     */
    @Override
    public CharSequence toXML() {
        final StringBuilder buf = new StringBuilder();
        buf.append("<");
        buf.append(getElementName()).append(" xmlns='").append(getNamespace()).append("'>");

        addField(buf, "img", getImg());
        addField(buf, "intro", getIntro());
        addField(buf, "price", getPrice());
        addField(buf, "name", getName());
        addField(buf, "vailddate", getVailddate());
        addField(buf, "action", getAction());
        addField(buf, "btnname", getBtnname());
        addField(buf, "roomnumber", getRoomnumber());
        addField(buf, "userid", getUserid());
        addField(buf, "dynamicid", getDynamicid());
        addField(buf, "productid", getProductid());

        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }

    /**
     * Places the value verbatim between an opening and a closing tag. A null value is appended by
     * StringBuilder as the text null, so an unset name yields <name>null</name>. Returns the same
     * builder for chaining, which toXML does not use.
     */
    private StringBuilder addField(StringBuilder buf, String fieldName, String fieldValue) {
        buf.append("<").append(fieldName).append(">");
        buf.append(fieldValue);
        buf.append("</").append(fieldName).append(">");
        return buf;
    }


    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
