package com.bratetix.commonapp.module.record.oto;

import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;

import java.util.ArrayList;

/**
 * One page of the call log; list is null when the request failed. hashCode tags the request.
 */
public class OtoRecordListData {
    /**
     * Tag of the request this page answers; compare it before using list.
     */
    public int hashCode;
    public ArrayList<OtoLogListResponse.OtoLogItem> list;
}
