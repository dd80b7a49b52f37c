package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * Told which tag was picked in the tag dialog.
 */
public abstract class AbsTagPickerDialogListener {
    public abstract void onSelect(TagItem item);
}
