package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RecOTOListResponse extends ResponseResult {
}
