package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RecordTopListResponse extends ResponseResult {
}
