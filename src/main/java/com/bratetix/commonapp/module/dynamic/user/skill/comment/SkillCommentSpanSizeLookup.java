package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * In the comment grid a null entry (the load-more footer) spans the whole row; comments take one
 * span each.
 */
class SkillCommentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SkillCommentListPresenter owner;

    SkillCommentSpanSizeLookup(SkillCommentListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty list or a position past its end gets one span instead of an index error.
        if (ListUtil.isEmptyOrNull(owner.commentItems) || position >= owner.commentItems.size()) {
            return 1;
        }
        // spanCount must match the grid's span count, or the footer will not fill its row.
        return owner.commentItems.get(position) == null ? owner.spanCount : 1;
    }
}
