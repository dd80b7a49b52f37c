package com.bratetix.commonapp.pojo.task;

import com.bratetix.commonapp.pojo.ResponseResult;

public class DayTaskResponse extends ResponseResult {
}
