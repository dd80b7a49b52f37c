package com.bratetix.commonapp.module.dynamic.event;

/**
 * A post changed: the counts are deltas to add, an empty flag ("1"/"0") means unchanged.
 */
public class NotifyDynamicData {
    public String dynamicId;
    public int like_num;
    /**
     * Zero leaves a count unchanged; CommentActionCallback sends 1 or -1.
     */
    public int comment_num;
    public String islike;
    public String iscollect;
    public String isbuy;
}
