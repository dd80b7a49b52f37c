package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Withdrawal rates and limits, and how many withdrawals are used (count) and left (remain).
 */
public class WithDrawInfoResponse extends ResponseResult {
    /**
     * Floats, so amounts derived from them can carry rounding error; tax_rate is text and needs
     * parsing.
     */
    public float JF_TIXIAN;//极币与人民币的换算比例
    public String tax_rate;//税率
    public float XNB_TI_MAX;//极币封顶提现
    public float XNB_TI_MIN;//极币保底提现
    public float XNB3_TIXIAN;
    public float XNB3_TI_MAX_TEMP;
    public float XNB3_TI_MIN_TEMP;
    public String count;
    public String remain;
}
