package com.bratetix.commonapp.module.dynamic.comments;

/**
 * A comment was added to the post dynamicid.
 */
public class AddCommentOK {
    /**
     * Also posted when a held-back comment is approved.
     */
    public String dynamicid;
}
