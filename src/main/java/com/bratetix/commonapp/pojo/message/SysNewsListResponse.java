/*
 * Response whose data lists system news entries as SysNewItem objects.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SysNewsListResponse extends ResponseResult {
    public ArrayList<SysNewItem> data;
}
