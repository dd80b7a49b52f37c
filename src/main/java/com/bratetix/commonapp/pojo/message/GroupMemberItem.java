/*
 * A group member row: the User plus a local display mode.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class GroupMemberItem implements Serializable {
    public User member;

    public int mode;// 本地显示模式：成员、添加、移除按钮
}
