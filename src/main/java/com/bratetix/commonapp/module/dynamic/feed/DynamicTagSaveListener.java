/*
 * Tag click handler for a NormalFragment. When a recycler view is present it passes the tag to
 * NormalFragment.handleTagClick; otherwise it selects the tag on cateTagView and calls
 * loadDynamicList, then refreshList. In either branch the tag is then saved through
 * YSCateCache.saveCache with the application context.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.dynamic.cache.YSCateCache;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

class DynamicTagSaveListener extends OnTagClickListener {
    final NormalFragment owner;

    DynamicTagSaveListener(NormalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        if (owner.recyclerView != null) {
            NormalFragment.handleTagClick(owner, tagItem);
        } else {
            owner.cateTagView.setSelectedTag(tagItem);
            owner.loadDynamicList();
            owner.refreshList();
        }
        YSCateCache.saveCache(owner.getActivity().getApplication(), tagItem);
    }
}
