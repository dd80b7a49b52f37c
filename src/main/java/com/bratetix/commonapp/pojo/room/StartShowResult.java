package com.bratetix.commonapp.pojo.room;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * The answer to a start-show request. The server gives no showid (read as "0") when the show
 * could not start.
 */
public class StartShowResult {
    public String showid;
    public String roompwd;//服务器分配的房间密码
    public String msg;

    public boolean isStartError() {
        // Null, empty and "0" all count as a failed start.
        return StringUtil.isEmptyOrNull(showid) || "0".equals(showid);
    }

    public boolean hasPwd() {
        // A non-empty roompwd means the server assigned a room password.
        return !StringUtil.isEmptyOrNull(roompwd);
    }

    public String getErrorMsg(Resources r) {
        // Falls back to a fixed failure text when the server sends no message.
        if (StringUtil.isEmptyOrNull(msg)) {
            return r.getString(R.string.room_start_show_failed);
        }
        return msg;
    }
}
