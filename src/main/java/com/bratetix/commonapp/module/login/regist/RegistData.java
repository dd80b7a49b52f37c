package com.bratetix.commonapp.module.login.regist;

/**
 * Registration status: 0 sending, 1 network error, 2 data error, 3 API message (msg), 4 done,
 * 5 empty mobile, 6 passwords differ, 7 empty code, 8 empty password.
 */
public class RegistData {
    /**
     * One of 0 to 8 above; msg goes with 3.
     */
    public int status;
    public String msg;
}
