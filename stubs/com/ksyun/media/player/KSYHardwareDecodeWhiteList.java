// Stand-in for the KSY video player's com.ksyun.media.player.KSYHardwareDecodeWhiteList: not the real
// library. No device is on its list: the status is "not checked" (0) and no hardware decoding is offered.
package com.ksyun.media.player;

public class KSYHardwareDecodeWhiteList {
    private static final KSYHardwareDecodeWhiteList INSTANCE = new KSYHardwareDecodeWhiteList();

    public static KSYHardwareDecodeWhiteList getInstance() {
        return INSTANCE;
    }

    public int getCurrentStatus() {
        return 0;
    }

    public boolean supportHardwareDecodeH264() {
        return false;
    }

    public boolean supportHardwareDecodeH265() {
        return false;
    }
}
