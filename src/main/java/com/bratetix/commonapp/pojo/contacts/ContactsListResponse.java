package com.bratetix.commonapp.pojo.contacts;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ContactsListResponse extends ResponseResult {
}
