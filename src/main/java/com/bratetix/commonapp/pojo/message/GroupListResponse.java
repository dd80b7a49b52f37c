/*
 * Response whose data lists the groups as GroupItem entries.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GroupListResponse extends ResponseResult {
    public ArrayList<GroupItem> data;
}
