package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

public class HorseListResponse extends ResponseResult {
}
