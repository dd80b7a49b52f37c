/*
 * Banner list reply: the banners plus the marquee notice text and its link.
 */
package com.bratetix.commonapp.pojo.adv;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AdvResponse extends ResponseResult {
    public ArrayList<AdvItem> data;
    public String notice;// 跑马灯公告
    public String noticeurl;// 公告链接
}
