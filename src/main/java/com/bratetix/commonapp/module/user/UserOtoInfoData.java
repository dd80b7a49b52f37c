package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.OtoInfoResponse;

/**
 * A user's one-to-one call settings.
 */
public class UserOtoInfoData {
    public String userid;
    /**
     * A plain field, not Object.hashCode().
     */
    public int hashCode;
    public OtoInfoResponse info;
}
