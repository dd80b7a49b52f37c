/*
 * Applies a tag picked in HotFragment's tagView. It marks the tag selected and scrolls the list to
 * the top when the recycler view exists. Only then does it call resetLists, so the reset runs with
 * the new tag already set.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.hottag.TagSelectListener;

class HotFragmentTagSelectListener extends TagSelectListener {
    final HotFragment fragment;

    HotFragmentTagSelectListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(TagItem tagItem) {
        fragment.tagView.setSelectedTag(tagItem);
        if (fragment.recyclerView != null) {
            fragment.recyclerView.scrollToPosition(0);
        }
        fragment.resetLists();
    }
}
