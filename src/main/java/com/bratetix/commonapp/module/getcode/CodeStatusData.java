package com.bratetix.commonapp.module.getcode;

/**
 * Code flow status: 0 no mobile, 1 code sent, 2 countdown tick (time), 3 countdown finished,
 * 4 network error, 5 API message (msg), 6 data error.
 */
public class CodeStatusData {
    public int status;
    public String time;
    public String msg;
}
