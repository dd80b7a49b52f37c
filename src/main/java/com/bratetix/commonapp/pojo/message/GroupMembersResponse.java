/*
 * Group members as GroupMemberItem entries, with the total count in totalnum.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GroupMembersResponse extends ResponseResult {
    public String totalnum;
    public ArrayList<GroupMemberItem> data;
}
