/*
 * Response whose data lists the message top tabs as MessageTopItem entries.
 */
package com.bratetix.commonapp.pojo.message.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MessageTopListResponse extends ResponseResult {
    public ArrayList<MessageTopItem> data;
}
