package com.bratetix.commonapp.module.dynamic.comments;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import java.util.ArrayList;

/**
 * One page of comments on the post dynamicid; list is null when it could not be loaded.
 */
public class CommentsResultData {
    /**
     * Every page goes on one bus, so subscribers match this against their post.
     */
    public String dynamicid;
    public ArrayList<CommentItem> list;
}
