package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

/**
 * Handles tag clicks for the TagView_B bar in DynamicFragment.
 */
class DynamicTagListener extends OnTagClickListener {
    final DynamicFragment fragment;

    DynamicTagListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        // The tag is selected before the refresh because requestDynamicList reads the selected
        // tag.
        fragment.tagViewB.setSelectedTag(tagItem);
        fragment.scrollToTop();
        fragment.refreshList();
    }
}
