package com.bratetix.commonapp.pojo.user.black;

import com.bratetix.commonapp.pojo.ResponseResult;

public class BlackListResponse extends ResponseResult {
}
