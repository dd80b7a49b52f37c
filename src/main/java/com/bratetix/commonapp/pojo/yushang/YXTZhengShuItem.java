package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

/**
 * A certificate picture; status 1 passed, 2 under review, -1 refused.
 */
public class YXTZhengShuItem implements Serializable {
    public String id;
    public String image;
    public String status;

    /**
     * Only "2"; status "1" and any unknown value fall into neither check.
     */
    public boolean isVerifing() {
        return "2".equals(status);
    }

    public boolean isRefused() {
        return "-1".equals(status);
    }
}
