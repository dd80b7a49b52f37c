package com.bratetix.commonapp.pojo.shop.vip;

import com.bratetix.commonapp.pojo.ResponseResult;

public class VipListResponse extends ResponseResult {
}
