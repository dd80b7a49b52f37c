/*
 * Server reply listing users as User entries in data.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class UserListResponse extends ResponseResult {
    public ArrayList<User> data;
}
