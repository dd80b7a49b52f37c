package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Whether a user is live (isshow) or on a mic (onmic) now, and in which room.
 */
public class UserLiveStatusResponse extends ResponseResult {
    public String roomnumber;
    public String isshow;//1：正在直播
    public String onmic;//1：正在连麦

    /**
     * The two flags are read independently and may both be true.
     */
    public boolean isLiving() {
        return "1".equals(isshow);
    }

    public boolean isOnMic() {
        return "1".equals(onmic);
    }
}
