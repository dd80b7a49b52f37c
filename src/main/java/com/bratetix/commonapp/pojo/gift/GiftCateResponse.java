package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GiftCateResponse extends ResponseResult {
}
