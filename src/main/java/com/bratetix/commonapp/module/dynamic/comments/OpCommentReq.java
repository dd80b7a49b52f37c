package com.bratetix.commonapp.module.dynamic.comments;

/**
 * A row asks its page for the actions on the comment commentid; isDynamicSelf when the post is
 * the signed-in user's.
 */
public class OpCommentReq {
    /**
     * Carries no post id, only the comment and the owner flag.
     */
    public String commentid;
    public boolean isDynamicSelf;
}
