/*
 * Numeric feed modes (follow 0, hot 1, all 2) that each feed fragment reports through getMode.
 */
package com.bratetix.commonapp.module.dynamic.feed;

public interface DynamicListMode {
    int MODE_FOLLOW=0;//关注
    int MODE_HOT = 1;//热门
    int MODE_ALL = 2;//全部
    int getMode();
}
