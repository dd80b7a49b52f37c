package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Holds the token that starts the real-person check.
 */
public class RpbVerifyResponse extends ResponseResult {
    public String token;

    /**
     * Returned as is; null if the server leaves the token out.
     */
    public String getToken() {
        return token;
    }
}
