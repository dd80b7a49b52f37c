package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ProduceListResponse extends ResponseResult {
}
