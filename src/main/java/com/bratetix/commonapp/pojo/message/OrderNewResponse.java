/*
 * A newly created order's id and content, with its creation time.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class OrderNewResponse extends ResponseResult {
    public String orderid;
    public long createtime;// 秒
    public String content;
}
