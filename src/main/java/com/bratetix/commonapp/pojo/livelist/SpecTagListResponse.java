package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

public class SpecTagListResponse extends ResponseResult {
}
