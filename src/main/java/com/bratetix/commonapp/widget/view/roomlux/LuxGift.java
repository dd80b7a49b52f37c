package com.bratetix.commonapp.widget.view.roomlux;

import java.util.ArrayList;

import com.bratetix.commonapp.widget.view.roomlux.path.ImagePathFix;

import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * A luxury gift ready to play: one of its animation files (plist sprite sheet, flash json, svga)
 * or a drawn path of gift pictures, with its sound, repeat count and flash scale.
 */
public class LuxGift {
    public String giftid;
    public String plist;
    public String flajson;
    public String svga;
    public String mp3;
    public int repeat;
    public int scale;
    public ArrayList<ImagePathFix> imgspath;
    public String giftimg;

    /**
     * Something can be played: an animation file, or a path with at least one point.
     */
    public boolean isReady() {
        // A path needs at least one point. A sound (mp3) or giftimg alone does not make a gift
        // ready.
        return !StringUtil.isEmptyOrNull(plist) || !StringUtil.isEmptyOrNull(flajson) || !StringUtil.isEmptyOrNull(svga)
                || !ListUtil.isEmptyOrNull(imgspath);
    }
}
