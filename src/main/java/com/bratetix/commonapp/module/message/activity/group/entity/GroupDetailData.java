/*
 * An event payload that pairs the requested groupId with the fetched group and the current user's
 * id.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import com.bratetix.commonapp.pojo.message.GroupItem;

/**
 * 群详情；selfId 为当前用户 id（为空时不提示不在群中），groupInfo 为空表示没取到
 */
public class GroupDetailData {
    public String groupId;
    public String selfId;
    public GroupItem groupInfo;
}
