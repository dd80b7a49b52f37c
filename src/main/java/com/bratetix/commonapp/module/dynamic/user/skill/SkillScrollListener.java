package com.bratetix.commonapp.module.dynamic.user.skill;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards RecyclerView scroll states to the fragment's input callback (listener). State 0 is
 * SCROLL_STATE_IDLE and state 1 is SCROLL_STATE_DRAGGING. Settling (2) is ignored.
 */
class SkillScrollListener extends RecyclerView.OnScrollListener {
    final UserSkillFragment fragment;

    SkillScrollListener(UserSkillFragment userSkillFragment) {
        this.fragment = userSkillFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.fragment.listener != null) {
            if (newState == 0) {
                this.fragment.listener.onPanelHide();
            } else if (newState == 1) {
                this.fragment.listener.onPanelShow();
            }
        }
    }
}
