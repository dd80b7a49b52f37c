/*
 * Response whose data lists the record tabs as RecordTopItem entries.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class RecordTopListResponse extends ResponseResult {
    public ArrayList<RecordTopItem> data;
}
