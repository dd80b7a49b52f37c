package com.bratetix.commonapp.module.setting.bind;

/**
 * Bind status: 0 sending, 1 network error, 2 data error, 3 API message (msg), 4 bound,
 * 5 empty mobile, 7 empty code.
 */
public class WxBindData {
    /**
     * One of the codes above. msg is meant for status 3.
     */
    public int status;
    public String msg;
}
