/*
 * Applies a chosen tag to StartShowView: it shows the disable button and the tag text when the
 * button exists, and it always stores the tag id.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.common.tag.TagChooseListener;

class TagSelectListener extends TagChooseListener {
    final StartShowView host;

    TagSelectListener(StartShowView host) {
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
