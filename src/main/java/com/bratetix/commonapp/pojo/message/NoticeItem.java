package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * A dynamic notice: someone commented, liked or followed.
 */
public class NoticeItem implements Serializable {
    public String type;// follow 关注
    public String comment_content;
    public User user;
    public DynamicItem post;// 相关的动态

    public User getUser() {
        return user;
    }

    /**
     * Only the exact type "follow" matches; null or any other type is treated as not a follow.
     */
    public boolean isFollow() {
        return "follow".equals(type);
    }
}
