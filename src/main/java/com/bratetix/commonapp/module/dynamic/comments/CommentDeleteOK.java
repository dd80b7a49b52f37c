package com.bratetix.commonapp.module.dynamic.comments;

/**
 * The comment commentid was deleted.
 */
public class CommentDeleteOK {
    public String dynamicid;
    /**
     * With dynamicid, lets a list drop just this row.
     */
    public String commentid;
}
