/*
 * Server reply wrapping the avatar and cover audit state.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AvatarCoverStatusResponse extends ResponseResult {
    public AvatarCoverStatus data;
}
