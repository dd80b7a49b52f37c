/*
 * Tab row for the contacts page whose tabs are rebuilt from a list of items, each added with its
 * name and selected flag.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonapp.widget.view.tab.BgTabRowView;

import java.util.ArrayList;

/**
 * 通讯录页顶部的标签，点一个发出 ItemSelectData
 */
public class ContactsTopView extends BgTabRowView {

    public ContactsTopView(Context context, AttributeSet attrs) {
        super(context, attrs, new ItemSelectData());
    }

    public void setItems(Activity activity, ArrayList<ContactsTopItem> items) {
        // Old tabs are removed first, so calling setItems again replaces the tabs instead of
        // appending to them.
        removeAllViews();
        for (ContactsTopItem item : items) {
            addTab(activity, item.name, item.selected);
        }
        selectFlagged();
    }
}
