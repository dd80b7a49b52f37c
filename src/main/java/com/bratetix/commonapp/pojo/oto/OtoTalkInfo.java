package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Time and cost of a finished one-to-one call.
 */
public class OtoTalkInfo extends ResponseResult {
    /**
     * Both values arrive as strings; time is in seconds.
     */
    public String time;// 通话秒数
    public String total_money;// 花费
}
