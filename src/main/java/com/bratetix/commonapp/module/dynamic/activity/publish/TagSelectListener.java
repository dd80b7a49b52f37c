package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * The picked tag becomes the post's tag and is shown on the page.
 */
class TagSelectListener extends AbsTagPickerDialogListener {
    final PublishPicActivity activity;

    TagSelectListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(TagItem item) {
        activity.selectedTag = item;
        // tagText may be null; the picked tag is still kept as the post's tag.
        if (activity.tagText != null) {
            activity.tagText.setText(item.name);
        }
    }
}
