package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.OnTagClickListener;

/**
 * The tag is selected first, so the reload asks for its posts.
 */
class TagClickListener extends OnTagClickListener {
    final SkillUserDynamicActivity activity;

    TagClickListener(SkillUserDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        activity.tagView.setSelectedTag(tagItem);
        // Scrolls back before reloading so the new first page shows from its top.
        activity.scrollToTop();
        activity.resetAndReload();
    }
}
