package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ConfigResponse extends ResponseResult {
}
