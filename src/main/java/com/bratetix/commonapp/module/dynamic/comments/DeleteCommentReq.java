package com.bratetix.commonapp.module.dynamic.comments;

/**
 * A row asks its page to offer deleting the comment commentid.
 */
public class DeleteCommentReq {
    /**
     * Carries only the comment id, no post id.
     */
    public String commentid;
}
