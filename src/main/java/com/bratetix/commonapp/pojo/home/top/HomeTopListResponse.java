package com.bratetix.commonapp.pojo.home.top;

import com.bratetix.commonapp.pojo.ResponseResult;

public class HomeTopListResponse extends ResponseResult {
}
