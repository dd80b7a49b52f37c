package com.bratetix.commonapp.module.login.login;

/**
 * Login status posted on EventBus: 0 sending, 1 network error, 2 data error, 3 API message (msg),
 * 4 logged in, 5 empty name, 6 empty password, 7 ali login string ready (alistring).
 */
public class LoginData {
    /**
     * Values 0 to 7, as listed above; msg goes with 3 and alistring with 7.
     */
    public int status;
    public String msg;
    public String alistring;
    public boolean isRegist;
}
