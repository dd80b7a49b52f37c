package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

public class DynamicListResponse extends ResponseResult {
}
