package com.bratetix.commonapp.pojo.balance;

import com.bratetix.commonapp.pojo.ResponseResult;

public class BalanceListResponse extends ResponseResult {
}
