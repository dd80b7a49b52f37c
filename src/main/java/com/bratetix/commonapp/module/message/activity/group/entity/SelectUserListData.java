/*
 * Data holder pairing a user id with a list of SelectUser entries for a selection screen; it has
 * no behaviour of its own.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import java.util.ArrayList;

/**
 * 用户 userid 的好友，供选择建群、拉人或转发
 */
public class SelectUserListData {
    public String userid;
    public ArrayList<SelectUser> list;
}
