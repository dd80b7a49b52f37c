package com.bratetix.commonapp.pojo.file;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UpLoadFileResponse extends ResponseResult {
}
