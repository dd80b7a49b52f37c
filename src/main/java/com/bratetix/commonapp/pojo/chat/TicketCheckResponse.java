/*
 * Reply to a ticket check, carrying a room number as text.
 */
package com.bratetix.commonapp.pojo.chat;

import com.bratetix.commonapp.pojo.ResponseResult;

public class TicketCheckResponse extends ResponseResult {
    public String roomnumber;
}
