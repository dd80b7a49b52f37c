/*
 * Tag click handler for DynamicListFragment2 that selects the clicked tag in tagViewB, scrolls to
 * the top and then calls reloadList, so the reload runs after the new selection is set.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

class DynamicTabTagListener extends OnTagClickListener {
    final DynamicListFragment2 fragment;

    DynamicTabTagListener(DynamicListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        fragment.tagViewB.setSelectedTag(tagItem);
        fragment.scrollToTop();
        fragment.reloadList();
    }
}
