package com.bratetix.commonapp.widget.activity.largepic;

/**
 * How the loading of a large picture goes: status 3 loading (progress in percent), 2 failed,
 * 1 done.
 */
public class PicLoadEvent {
    public PicItem picItem;
    public int status;
    public int progress;

    /**
     * For status 3, progress is 0 to 100. Done events carry 100 and failures 0.
     */
    PicLoadEvent(PicItem picItem, int status, int progress) {
        this.picItem = picItem;
        this.status = status;
        this.progress = progress;
    }
}
