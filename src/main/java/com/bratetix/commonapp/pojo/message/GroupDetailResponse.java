/*
 * Response carrying the details of one group as a GroupItem.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GroupDetailResponse extends ResponseResult {
    public GroupItem data;
}
