package com.bratetix.commonapp.module.room.extra.yingxiang;

/**
 * The tag list of AddZhuBoTagActivity has been loaded.
 */
public class TagListData {
}
