package com.bratetix.commonapp.pojo.shouhu;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ShouHuListResponse extends ResponseResult {
}
