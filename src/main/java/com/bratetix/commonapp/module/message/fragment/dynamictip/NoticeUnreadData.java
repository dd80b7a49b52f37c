/*
 * Event payload of one unread count and its mode.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

/**
 * 动态通知未读数；numMode 0 全部，1 关注，2 动态
 */
public class NoticeUnreadData {
    public int numMode;
    public int num;

    //服务器给的是文字，不是数字时为 0
    public void setNum(String num) {
        try {
            this.num = Integer.parseInt(num.trim());
        } catch (Exception e) {
            this.num = 0;
        }
    }
}
