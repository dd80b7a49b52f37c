package com.bratetix.commonapp.pojo.dynamic.top.extra;

import com.bratetix.commonapp.pojo.ResponseResult;

public class DynamicExTopListResponse extends ResponseResult {
}
