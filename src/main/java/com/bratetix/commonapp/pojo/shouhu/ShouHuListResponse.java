/*
 * Guard offers reply: a flat list, plus the jianxi and tianshi kinds with their own offers.
 */
package com.bratetix.commonapp.pojo.shouhu;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShouHuListResponse extends ResponseResult {
    public ArrayList<ShouHuItem> data;
    public ShouHuType jianxi;//见习守护
    public ShouHuType tianshi;//天使守护
}
