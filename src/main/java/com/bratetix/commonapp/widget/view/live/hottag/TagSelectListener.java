package com.bratetix.commonapp.widget.view.live.hottag;

import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * Told when a tag of the hot list is chosen.
 */
public class TagSelectListener {
    /**
     * Does nothing by default; subclasses override it.
     */
    public void onTagSelected(TagItem tagItem) {
    }
}
