/*
 * Reply wrapping a UserMicInfo that holds the room number of the user's mic session.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;

public class UserOnMicResponse extends ResponseResult {
    public UserMicInfo data;

    public static class UserMicInfo implements Serializable {
        public String roomnumber;//所在连麦房间
    }
}
