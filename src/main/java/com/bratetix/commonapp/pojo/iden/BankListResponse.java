package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

public class BankListResponse extends ResponseResult {
}
