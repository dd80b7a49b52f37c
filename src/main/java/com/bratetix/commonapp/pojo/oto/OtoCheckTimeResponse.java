package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Time left in a one-to-one call for the caller's balance.
 */
public class OtoCheckTimeResponse extends ResponseResult {
    public String timeleft;// 剩余秒数
    public String tip;// 1 需要提示余额不足

    /**
     * Only "1" asks for the low-balance tip.
     */
    public boolean needTip() {
        return "1".equals(tip);
    }

    /**
     * Whole minutes left, rounded up: 61 s gives 2. An unparsable value gives 0.
     */
    public long getLeftTimeM() {
        try {
            long s = Long.valueOf(timeleft);
            // Adding 59 before dividing rounds up: 1 s gives 1, 60 s gives 1, 0 gives 0.
            return (s + 59) / 60;
        } catch (Exception e) {
            return 0;
        }
    }
}
