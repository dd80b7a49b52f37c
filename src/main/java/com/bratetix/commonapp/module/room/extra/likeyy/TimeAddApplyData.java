package com.bratetix.commonapp.module.room.extra.likeyy;

import com.bratetix.live.entity.PKTimeAddApplyInfo;

/**
 * The other side of a team PK asks for extra time.
 */
public class TimeAddApplyData {
    /**
     * Null until assigned; it is not set at construction.
     */
    public PKTimeAddApplyInfo info;
}
