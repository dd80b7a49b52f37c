/*
 * Builds a fixed tab response for the contacts screen with code "200", taking the tab label from
 * the given Resources; the list it returns holds one entry, type "contacts", marked default with
 * defaulton "1".
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonapp.pojo.contacts.ContactsTopListResponse;

import java.util.ArrayList;

public class ContactsTopData2 {
    public static ContactsTopListResponse buildContactsTopList(Resources resources) {
        ContactsTopListResponse listResponse = new ContactsTopListResponse();
        // The code is the string "200", the same value each response builder in this package sets.
        listResponse.setCode("200");
        ArrayList<ContactsTopItem> itemArrayList = new ArrayList<>();
        ContactsTopItem tuijian = new ContactsTopItem();

        tuijian.name = resources.getString(R.string.contacts_title_tuijian);
        tuijian.type = "tuijian";

        ContactsTopItem contacts = new ContactsTopItem();
        contacts.name = resources.getString(R.string.contacts_title_contacts);
        contacts.type = "contacts";
        contacts.defaulton = "1";

        // Only this entry is appended, so the response carries a single tab.
        itemArrayList.add(contacts);

        listResponse.data = itemArrayList;
        return listResponse;
    }
}
