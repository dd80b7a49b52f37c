/*
 * Base for message extensions that Smack writes into a stanza: each subclass gives its element
 * name and its name and value pairs, getNamespace appends xml, and toXML writes one child per
 * non-null value. For example, FileXML with filename a.jpg and type 1 gives <fileinfo
 * xmlns='fileinfoxml'><filename>a.jpg</filename><type>1</type><time>0</time><reviewcount>-1</reviewcount></fileinfo>.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 消息扩展的公共写法：&lt;name xmlns='namexml'&gt;&lt;字段&gt;值&lt;/字段&gt;...&lt;/name&gt;，空值不写。
 * 子类的字段名同时是 websocket json 里的键。
 */
abstract class InfoXML implements ExtensionElement, Serializable {

    //依次为子元素名和值
    abstract Object[] fields();

    @Override
    public String getNamespace() {
        return getElementName() + "xml";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        Object[] fields = fields();
        // fields must have even length, with names at even indexes and each value right after; an
        // odd length throws here.
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            xml.optElement((String) fields[i], value == null ? null : value.toString());
        }
        xml.closeElement(this);
        return xml;
    }
}
