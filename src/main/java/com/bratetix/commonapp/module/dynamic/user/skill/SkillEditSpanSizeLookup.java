package com.bratetix.commonapp.module.dynamic.user.skill;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * In the skill grid a null entry (the load-more footer) spans the whole row; skills take one span
 * each.
 */
class SkillEditSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SkillEditListPresenter owner;

    SkillEditSpanSizeLookup(SkillEditListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty list or a position past its end gets one span instead of an index error.
        if (ListUtil.isEmptyOrNull(owner.skillItems) || position >= owner.skillItems.size()) {
            return 1;
        }
        // spanCount must match the grid's span count, or the footer will not fill its row.
        return owner.skillItems.get(position) == null ? owner.spanCount : 1;
    }
}
