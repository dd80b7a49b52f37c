package com.bratetix.commonapp.pojo.personalfunction;

import com.bratetix.commonapp.pojo.ResponseResult;

public class FunctionListResponse extends ResponseResult {
}
