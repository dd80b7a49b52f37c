package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

public class YSCateListResponse extends ResponseResult {
}
