package com.bratetix.commonapp.pojo.dynamic.top;

import com.bratetix.commonapp.pojo.ResponseResult;

public class DynamicTopListResponse extends ResponseResult {
}
