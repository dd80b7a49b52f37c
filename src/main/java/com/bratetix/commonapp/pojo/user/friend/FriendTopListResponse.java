package com.bratetix.commonapp.pojo.user.friend;

import com.bratetix.commonapp.pojo.ResponseResult;

public class FriendTopListResponse extends ResponseResult {
}
