/*
 * Event payload that the contacts page of ContactsFragment takes in onContactsList.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.util.ArrayList;

/**
 * 通讯录里已注册的用户
 */
public class ContactsListData {
    public ArrayList<ContactsItem> list;
}
