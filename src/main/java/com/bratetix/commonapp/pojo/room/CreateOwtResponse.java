/*
 * Response to a room creation request, carrying only the new id.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

public class CreateOwtResponse extends ResponseResult {
    public String id;//新建的房间号
}
