package com.bratetix.commonapp.pojo.rank.top;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RankTopListResponse extends ResponseResult {
}
