package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * Told when a tag chip is tapped; the tag is already marked selected.
 */
public class OnTagClickListener {
    /**
     * Does nothing by default. Override to react to a tap.
     */
    public void onTagClick(TagItem tagItem) {
    }
}
