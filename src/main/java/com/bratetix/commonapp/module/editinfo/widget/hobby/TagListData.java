package com.bratetix.commonapp.module.editinfo.widget.hobby;

/**
 * The hobby tags were loaded into the page's list and can be drawn.
 */
public class TagListData {
}
