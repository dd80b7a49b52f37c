/*
 * A one-field payload that names the group that was left.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

/**
 * 自己退出或解散了群 groupid（服务器上的群 id）
 */
public class GroupExitData {
    public String groupid;
}
