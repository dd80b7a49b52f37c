package com.bratetix.commonapp.pojo.adv;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AdvResponse extends ResponseResult {
}
