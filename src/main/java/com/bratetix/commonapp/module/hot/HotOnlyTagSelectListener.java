/*
 * Applies a TagView selection: it marks the tag selected and jumps the list to the top. It then
 * calls resetAndLoad, which resets paging and requests the first page, filtered by that tag when
 * the TagView filters by tag.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.hottag.TagSelectListener;

class HotOnlyTagSelectListener extends TagSelectListener {
    final HotOnlyFragment fragment;

    HotOnlyTagSelectListener(HotOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(TagItem tagItem) {
        fragment.tagView.setSelectedTag(tagItem);
        if (fragment.recyclerView != null) {
            fragment.recyclerView.scrollToPosition(0);
        }
        fragment.resetAndLoad();
    }
}
