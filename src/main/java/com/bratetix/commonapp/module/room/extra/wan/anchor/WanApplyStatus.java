package com.bratetix.commonapp.module.room.extra.wan.anchor;

import com.bratetix.live.entity.PKApplyInfo;

public class WanApplyStatus {
    public PKApplyInfo info;
}
