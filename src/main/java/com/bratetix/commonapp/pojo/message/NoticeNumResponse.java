/*
 * Holds one count in data as a string, which callers must parse.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class NoticeNumResponse extends ResponseResult {
    public String data;// 未读通知数
}
