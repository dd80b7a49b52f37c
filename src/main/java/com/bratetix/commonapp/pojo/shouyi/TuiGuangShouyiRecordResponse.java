/*
 * Server reply listing earnings records, each a withdrawal or a recharge.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TuiGuangShouyiRecordResponse extends ResponseResult {
    public ArrayList<TuiGuangShouyiRecordItem> data;
}
