package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

public class MyHorseResponse extends ResponseResult {
}
