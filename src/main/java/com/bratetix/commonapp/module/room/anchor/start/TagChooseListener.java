package com.bratetix.commonapp.module.room.anchor.start;

public class TagChooseListener {

    public TagChooseListener(StartShowView p0) {
    }

    public void onTagSelected(String tag, String tagId) {
    }
}
