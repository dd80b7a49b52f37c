package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * Keeps the category picked in the tag dialog; it is sent when the settings are submitted.
 */
public class TagListener {
    private final RoomSettingActivity activity;

    public TagListener(RoomSettingActivity activity) {
        this.activity = activity;
    }

    public void onTagSelected(TagItem item) {
        // The id is kept even when the view is gone; only the label is skipped.
        activity.cateId = item.id;
        if (activity.tagView != null) {
            activity.tagView.setText(item.name);
        }
    }
}
