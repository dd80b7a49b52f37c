/*
 * List of SpecTagItem rows, with an action string exposed through getAction.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SpecTagListResponse extends ResponseResult {
    public String action;
    public ArrayList<SpecTagItem> data;

    public String getAction() {
        return action;
    }
}
