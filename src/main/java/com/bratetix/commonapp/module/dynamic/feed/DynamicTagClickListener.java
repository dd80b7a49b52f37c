package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

/**
 * Handles tag clicks for DynamicFragment's tagView: the tag is selected first, so the reload asks for it.
 */
class DynamicTagClickListener extends OnTagClickListener {
    final DynamicFragment owner;

    DynamicTagClickListener(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        // The tag is selected before the reload starts, because the request reads the selected
        // tag.
        owner.tagView.setSelectedTag(tagItem);
        // Going back to the top first shows the new first page from its start.
        owner.scrollToTop();
        owner.refreshList();
    }
}
