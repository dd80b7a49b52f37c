package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

public class CreateOwtResponse extends ResponseResult {
}
