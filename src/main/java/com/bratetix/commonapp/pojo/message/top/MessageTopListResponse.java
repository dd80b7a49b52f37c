package com.bratetix.commonapp.pojo.message.top;

import com.bratetix.commonapp.pojo.ResponseResult;

public class MessageTopListResponse extends ResponseResult {
}
