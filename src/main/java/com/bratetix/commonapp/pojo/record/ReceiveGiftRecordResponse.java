/*
 * Received gift records, listed under items rather than a data field.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ReceiveGiftRecordResponse extends ResponseResult {
    public ArrayList<ReceiveRecordItem> items;
}
