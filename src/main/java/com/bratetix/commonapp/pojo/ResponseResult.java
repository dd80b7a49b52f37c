package com.bratetix.commonapp.pojo;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * Common part of every server reply: api_code ("200" is success) and api_msg.
 */
public class ResponseResult implements Serializable {
    public String api_code;
    public String api_msg;

    public String getApi_code() {
        return api_code;
    }

    /**
     * Same field as getApi_code.
     */
    public String getCode() {
        return api_code;
    }

    // 本地构造的数据用
    public void setCode(String code) {
        this.api_code = code;
    }

    public String getApi_msg() {
        return api_msg;
    }

    /**
     * Falls back to the given text when the server sends no message.
     */
    public String getApi_msg(String defaultMsg) {
        // An empty message counts as missing, as null does.
        if (StringUtil.isEmptyOrNull(api_msg)) {
            return defaultMsg;
        }
        return api_msg;
    }

    public String getMsg() {
        return api_msg;
    }
}
