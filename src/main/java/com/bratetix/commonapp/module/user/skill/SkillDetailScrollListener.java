/*
 * Ties the skill detail activity's bottom bar to the scroll state of a RecyclerView. The bar hides
 * when the user starts dragging and shows again once scrolling stops.
 */
package com.bratetix.commonapp.module.user.skill;

import androidx.recyclerview.widget.RecyclerView;

class SkillDetailScrollListener extends RecyclerView.OnScrollListener {
    final UserSkillDetailActivity activity;

    SkillDetailScrollListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {// 空闲中
            activity.showBottomBar();
        } else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {// 滑动中
            // The settling state matches neither branch, so after a fling the bar stays hidden
            // until the list goes idle.
            activity.hideBottomBar(false);
        }
    }
}
