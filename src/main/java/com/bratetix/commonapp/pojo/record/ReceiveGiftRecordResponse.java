package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ReceiveGiftRecordResponse extends ResponseResult {
}
