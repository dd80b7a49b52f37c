/*
 * Builds the tab list from the app resources, marks each tab selected exactly when its defaulton
 * equals "1", and posts the list as an event instead of returning it.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.ContactsTopData2;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 发出本版本的通讯录标签（ContactsTopData），defaulton 为 "1" 的标签选中
 */
public class ContactsTopPresenter {
    private final Application application;
    private final Activity activity;

    public ContactsTopPresenter(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void queryTopItems() {
        ContactsTopData data = new ContactsTopData();
        data.items = ContactsTopData2.buildContactsTopList(application.getResources()).data;
        for (ContactsTopItem item : data.items) {
            // "1".equals is null-safe, so a tab with no defaulton is left unselected; assigning
            // every item also clears any earlier selected value.
            item.selected = "1".equals(item.defaulton);
        }
        EventBus.getDefault().post(data);
    }
}
