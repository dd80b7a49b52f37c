package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AdminListResponse extends ResponseResult {
}
