package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.pojo.ResponseResult;

public class LianghaoListResponse extends ResponseResult {
}
