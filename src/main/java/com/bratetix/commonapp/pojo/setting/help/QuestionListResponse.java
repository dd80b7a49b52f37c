package com.bratetix.commonapp.pojo.setting.help;

import com.bratetix.commonapp.pojo.ResponseResult;

public class QuestionListResponse extends ResponseResult {
}
