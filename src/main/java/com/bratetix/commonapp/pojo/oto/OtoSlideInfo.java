package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;

/**
 * The users above and below one user in the one-to-one swipe list.
 */
public class OtoSlideInfo extends ResponseResult {
    public Data data;

    /**
     * Each neighbour comes with its own upload cover field; all four are strings.
     */
    public static class Data implements Serializable {
        public String user_top;// 上一个用户
        public String user_top_upload_cover;
        public String user_bottom;// 下一个用户
        public String user_bottom_upload_cover;
    }
}
