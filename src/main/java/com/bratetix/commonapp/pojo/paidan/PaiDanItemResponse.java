/*
 * Response carrying a single OrderInfo skill order in data.
 */
package com.bratetix.commonapp.pojo.paidan;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PaiDanItemResponse extends ResponseResult {
    public OrderInfo data;
}
