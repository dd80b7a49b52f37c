package com.bratetix.commonapp.pojo.shop.guizu;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GuiZuBuyListResponse extends ResponseResult {
}
