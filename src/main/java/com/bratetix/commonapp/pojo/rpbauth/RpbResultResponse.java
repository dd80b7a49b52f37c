package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Result of the real-person check; rpbStatusCode "1" means passed.
 */
public class RpbResultResponse extends ResponseResult {
    public String rpbStatusCode;

    /**
     * Returns the raw code; compare it with "1" to test for a pass.
     */
    public String getRpbStatusCode() {
        return rpbStatusCode;
    }
}
