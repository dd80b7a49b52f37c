package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RpbResultResponse extends ResponseResult {
}
