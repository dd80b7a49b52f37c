/*
 * Holds one tag's display data, selection state and tag_type, whose int codes are the
 * TAG_TYPE_NORMAL, TAG_TYPE_LIVEHOT and TAG_TYPE_VOICEHOT constants.
 */
package com.bratetix.commonapp.pojo.tag;

import java.io.Serializable;

public class TagItem implements Serializable {
    public static final String TAG_TYPE_FOLLOW = "follow";

    public static final int TAG_TYPE_NORMAL = 0;//普通标签
    public static final int TAG_TYPE_LIVEHOT = 1;//直播热门
    public static final int TAG_TYPE_VOICEHOT = 2;//电台热门

    public String id;
    public String name;
    public String image;
    public String img;
    public String img2;

    public String gift_id;
    public String gift_name;

    public boolean isEmpty = false;
    public boolean selected;

    public int position = -1;

    public boolean noticeHasNew;//是否开启通知新消息提示
    public boolean guideHasNew;//是否开启引导新消息提示

    public int tag_type = TAG_TYPE_NORMAL;

    /**
     * Compares against the separate string TAG_TYPE_FOLLOW, not tag_type; a null tag returns false
     * because equals is called on the constant.
     */
    public static boolean isFollowTag(String tag) {
        return TAG_TYPE_FOLLOW.equals(tag);
    }
}
