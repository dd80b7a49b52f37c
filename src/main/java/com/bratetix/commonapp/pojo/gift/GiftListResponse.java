package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GiftListResponse extends ResponseResult {
}
