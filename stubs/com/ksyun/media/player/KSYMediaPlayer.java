// Stand-in for the KSY video player's com.ksyun.media.player.KSYMediaPlayer: not the real library.
package com.ksyun.media.player;

public class KSYMediaPlayer {
    public enum KSYDecodeMode { KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_HARDWARE, KSY_DECODE_MODE_AUTO }
}
