/*
 * Handles a tag click for FollowDynamicFragment in a fixed order: it marks the clicked tag
 * selected in tagViewB, scrolls the list to the top, and then calls refreshAll.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

class ChildTagSelectListener extends OnTagClickListener {
    final FollowDynamicFragment fragment;

    ChildTagSelectListener(FollowDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        this.fragment.tagViewB.setSelectedTag(tagItem);
        this.fragment.scrollToTop();
        this.fragment.refreshAll();
    }
}
