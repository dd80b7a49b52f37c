package com.bratetix.commonapp.pojo.tag;

import com.bratetix.commonapp.pojo.ResponseResult;

public class TagResponse extends ResponseResult {
}
