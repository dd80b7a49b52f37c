/*
 * Applies a tag picked in a tag dialog to StartShowView: it reveals the disable button and shows
 * the tag text when that button exists, and it always stores the tag id.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.common.tag.TagChooseListener;

class GameSelectListener extends TagChooseListener {
    final StartShowView host;

    GameSelectListener(StartShowView host) {
        this.host = host;
    }

    @Override
    public void onTagSelected(String tag, String tagId) {
        if (host.disableTagButton != null) {
            host.disableTagButton.setVisibility(View.VISIBLE);
            host.addTagText.setText(tag);
        }
        host.tagId = tagId;
    }
}
