package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.ResponseResult;

public class LQAdvListResponse extends ResponseResult {
}
