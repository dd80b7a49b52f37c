package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class TuiGuangShouyiRecordResponse extends ResponseResult {
}
