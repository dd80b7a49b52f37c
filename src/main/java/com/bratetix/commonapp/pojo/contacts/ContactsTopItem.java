package com.bratetix.commonapp.pojo.contacts;

import java.io.Serializable;

/**
 * A tab above the contacts list, with a flag marking the chosen tab.
 */
public class ContactsTopItem implements Serializable {
    public String name;
    public String type;// tuijian 推荐，contacts 通讯录
    public String defaulton;// 是否默认，1是，0否

    public boolean selected;
}
