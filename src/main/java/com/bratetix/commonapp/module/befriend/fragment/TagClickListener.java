package com.bratetix.commonapp.module.befriend.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.hottag.TagSelectListener;

/**
 * A chosen tag is marked and the users are loaded again from the first page for it.
 */
class TagClickListener extends TagSelectListener {
    final BefriendFragment fragment;

    TagClickListener(BefriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(TagItem tagItem) {
        fragment.tagView.setSelectedTag(tagItem);
        // Back to the top before the reload, so the new first page is in view.
        fragment.listView.scrollToPosition(0);
        fragment.resetList();
    }
}
