package com.bratetix.commonapp.pojo.game;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GameListResponse extends ResponseResult {
}
