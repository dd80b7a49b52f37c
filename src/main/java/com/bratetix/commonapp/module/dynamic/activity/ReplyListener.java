package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.comments.CommentInputDialog;

/**
 * Confirming the dialog deletes the comment the detail page last selected.
 */
class ReplyListener extends CommentInputDialog.ActionListener {
    final DynamicDetailActivity owner;

    ReplyListener(DynamicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.replyComment();
    }
}
