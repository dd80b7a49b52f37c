package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.activity.dialog.CommentOpDialog;

/**
 * The comment actions go to the detail page, which acts on the comment it last selected.
 */
class OpListener extends CommentOpDialog.OpListener {
    final DynamicDetailActivity owner;

    OpListener(DynamicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPass(String commentId) {
        owner.likeComment();
    }

    @Override
    public void onDelete(String commentId) {
        owner.replyComment();
    }
}
