/*
 * Holds one WanRefuseInfo in a public field for passing along.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import com.bratetix.live.entity.WanRefuseInfo;

public class WanRefuseStatus {
    public WanRefuseInfo info;
}
