package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;

/**
 * Anchor and invite verification status, for the screen whose hashCode asked.
 */
public class AuthStatusData {
    public AuthStatusResponse status;
    /**
     * Lets a receiving screen tell whether it asked for this status.
     */
    public int hashCode;
}
