package com.bratetix.commonapp.pojo.shop.chengwei;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ChengWeiListResponse extends ResponseResult {
}
