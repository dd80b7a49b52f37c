package com.bratetix.commonapp.module.room.extra.likeyy;

import com.bratetix.live.entity.PKApplyInfo;

public class TimeAddApplyData {
    public PKApplyInfo info;
}
