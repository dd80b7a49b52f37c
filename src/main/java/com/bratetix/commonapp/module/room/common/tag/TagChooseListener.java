package com.bratetix.commonapp.module.room.common.tag;

/**
 * Told which show tag was picked in TagChooseDialog or TagPopup.
 */
public class TagChooseListener {

    /**
     * Empty by default. Override it to receive the picked name and id.
     */
    public void onTagSelected(String tag, String tagId) {
    }
}
