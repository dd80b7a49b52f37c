/*
 * Event payload carrying the tab items built and posted by ContactsTopPresenter.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import java.util.ArrayList;

/**
 * 通讯录页顶部的分页标签
 */
public class ContactsTopData {
    public ArrayList<ContactsTopItem> items;
}
