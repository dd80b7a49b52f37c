/*
 * Reply holding a list of ContactsItem entries.
 */
package com.bratetix.commonapp.pojo.contacts;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ContactsListResponse extends ResponseResult {
    public ArrayList<ContactsItem> data;
}
