package com.bratetix.commonapp.pojo.user.fgusers;

import com.bratetix.commonapp.pojo.ResponseResult;

public class FGUserListResponse extends ResponseResult {
}
