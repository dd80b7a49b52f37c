/*
 * Routes a tag click to whichever fragment its constructor received. Each constructor sets one
 * field and nulls the other, and onTagClick checks fragment2 first.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

/**
 * Handles tag clicks for the TagView_B bar in DynamicFragment, and for the tag bar in
 * DynamicFragment2.
 */
class DynamicTagListener extends OnTagClickListener {
    final DynamicFragment fragment;
    final DynamicFragment2 fragment2;

    DynamicTagListener(DynamicFragment fragment) {
        this.fragment = fragment;
        this.fragment2 = null;
    }

    DynamicTagListener(DynamicFragment2 fragment2) {
        this.fragment = null;
        this.fragment2 = fragment2;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        if (fragment2 != null) {
            fragment2.tagView.setSelectedTag(tagItem);
            fragment2.scrollListToTop();
            fragment2.reloadFirstPage();
            return;
        }
        // For DynamicFragment the selection must be set before refreshList, because
        // requestDynamicList reads tagViewB.getSelectedTag() to choose the tag id.
        fragment.tagViewB.setSelectedTag(tagItem);
        fragment.scrollToTop();
        fragment.refreshList();
    }
}
