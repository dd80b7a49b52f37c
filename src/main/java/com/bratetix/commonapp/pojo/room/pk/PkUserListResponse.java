package com.bratetix.commonapp.pojo.room.pk;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PkUserListResponse extends ResponseResult {
}
