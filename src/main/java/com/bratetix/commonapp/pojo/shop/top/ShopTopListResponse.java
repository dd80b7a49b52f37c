package com.bratetix.commonapp.pojo.shop.top;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ShopTopListResponse extends ResponseResult {
}
