/*
 * Response that wraps a single InviteInfo record in data.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

public class InviteInfoResponse extends ResponseResult {
    public InviteInfo data;
}
