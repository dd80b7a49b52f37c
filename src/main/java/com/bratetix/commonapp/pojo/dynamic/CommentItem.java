package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class CommentItem implements Serializable {
    public String id;
    public String content;
    public String created_at;// 秒
    public String refer_nickname;// 回复的人
    public User user;

    /**
     * created_at is in seconds. A missing or non-numeric value gives 0.
     */
    public long getCreateTimeMS() {
        // Seconds to milliseconds: "120" gives 120000. Null or non-numeric text throws and gives
        // 0.
        try {
            return Long.valueOf(created_at) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
