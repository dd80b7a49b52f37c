/*
 * Personal function entries: data for the main list and data_top for the top row.
 */
package com.bratetix.commonapp.pojo.personalfunction;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class FunctionListResponse extends ResponseResult {
    public ArrayList<FunctionItem> data;
    public ArrayList<FunctionItem> data_top;// 顶部功能
}
