/*
 * Holds one public GameWinInfo, null until a caller assigns it.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.live.entity.GameWinInfo;

public class DaShangData {
    public GameWinInfo info;
}
