/*
 * Blacklist reply: blocked entries in data, and banned and kicked users as plain User lists.
 */
package com.bratetix.commonapp.pojo.user.black;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

public class BlackListResponse extends ResponseResult {
    public ArrayList<BlackListItem> data;//拉黑
    public ArrayList<User> bans;//禁言
    public ArrayList<User> kicks;//踢出
}
