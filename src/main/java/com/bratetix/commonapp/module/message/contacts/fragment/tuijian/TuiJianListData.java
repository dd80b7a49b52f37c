/*
 * Event payload that only the recommendation page of ContactsFragment accepts, in onTuiJianList.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.util.ArrayList;

/**
 * 按通讯录推荐的用户
 */
public class TuiJianListData {
    public ArrayList<ContactsItem> list;
}
