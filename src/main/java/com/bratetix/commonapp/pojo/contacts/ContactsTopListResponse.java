/*
 * Reply holding the tabs shown above the contacts list.
 */
package com.bratetix.commonapp.pojo.contacts;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ContactsTopListResponse extends ResponseResult {
    public ArrayList<ContactsTopItem> data;
}
