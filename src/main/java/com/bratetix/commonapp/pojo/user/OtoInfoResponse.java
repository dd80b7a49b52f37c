package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import lib.util.StringUtil;

/**
 * An anchor's one-to-one call state and prices.
 */
public class OtoInfoResponse extends ResponseResult {
    public String money;//视频通话价格
    public String voice_money;//语音通话价格
    public String oto_status;//0-在线可以，1-忙碌，2-忙线中
    public String onetoone_open;//0：未开启一对一

    /**
     * Whether the reply carries both state fields.
     */
    public boolean validData() {
        // Check this first: with empty fields both isOtoFree and isOtoOffLine return false.
        return !StringUtil.isEmptyOrNull(oto_status) && !StringUtil.isEmptyOrNull(onetoone_open);
    }

    public boolean isOtoFree() {
        return "0".equals(oto_status);
    }

    /**
     * Offline here means one-to-one is switched off, not that the anchor has left.
     */
    public boolean isOtoOffLine() {
        return "0".equals(onetoone_open);
    }
}
