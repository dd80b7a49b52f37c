package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;

public class BindResponse extends ResponseResult {
}
