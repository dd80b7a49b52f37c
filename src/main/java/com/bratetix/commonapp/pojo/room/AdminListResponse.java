/*
 * Response whose data lists the room admins as Admin entries.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AdminListResponse extends ResponseResult {
    public ArrayList<Admin> data;
}
