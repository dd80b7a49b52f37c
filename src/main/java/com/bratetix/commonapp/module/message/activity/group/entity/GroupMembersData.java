/*
 * The payload of one member fetch: the group and user ids, the member list, a total count kept as
 * text, and the membership flag.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import com.bratetix.commonapp.pojo.message.GroupMemberItem;

import java.util.ArrayList;

/**
 * 群成员；selfIn 表示 selfId 在成员中
 */
public class GroupMembersData {
    public String groupId;
    public String selfId;
    public ArrayList<GroupMemberItem> members;
    public String totalnum;
    public boolean selfIn;
}
