/*
 * Server reply listing the tabs at the bottom of the user page.
 */
package com.bratetix.commonapp.pojo.user.bottomtag;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class UserBottomListResponse extends ResponseResult {
    public ArrayList<UserBottomItem> data;
}
