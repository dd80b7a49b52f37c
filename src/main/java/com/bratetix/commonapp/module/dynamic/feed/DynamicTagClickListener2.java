/*
 * Tag click handler for a NormalFragment. When a recycler view is present it hands the tag to
 * NormalFragment.handleTagClick; otherwise it marks the tag selected on tagView, then calls
 * loadDynamicList and refreshList in that order.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

class DynamicTagClickListener2 extends OnTagClickListener {
    final NormalFragment owner;

    DynamicTagClickListener2(NormalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        if (owner.recyclerView != null) {
            NormalFragment.handleTagClick(owner, tagItem);
        } else {
            owner.tagView.setSelectedTag(tagItem);
            owner.loadDynamicList();
            owner.refreshList();
        }
    }
}
