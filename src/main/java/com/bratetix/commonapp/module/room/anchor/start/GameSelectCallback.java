package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.common.tag.TagChooseListener;

/**
 * Shows the tag chosen in the tag dialog and keeps its id, which startLive sends as TAGID.
 */
class GameSelectCallback extends TagChooseListener {
    final StartShowActivity activity;

    GameSelectCallback(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag, String tagId) {
        // The label is filled only when the tag view exists.
        if (activity.disableTagView != null) {
            activity.disableTagView.setVisibility(View.VISIBLE);
            activity.addTagText.setText(tag);
        }
        // The tag id is kept for startLive even when no label is shown.
        activity.tagId = tagId;
    }
}
